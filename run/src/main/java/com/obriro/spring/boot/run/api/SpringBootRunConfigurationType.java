package com.obriro.spring.boot.run.api;

import com.obriro.pro.api.PluginVerificationService;
import com.obriro.spring.boot.run.core.SpringBootRunBundle;
import com.obriro.spring.boot.run.core.SpringBootRunFactory;
import com.obriro.spring.boot.run.core.SpringBootRunIcon;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.spring.boot.run.SpringBootApplicationConfigurationTypeBase;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Objects;
import java.util.UUID;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Spring Boot Run 配置类型
 * 
 * 继承自 SpringBootApplicationConfigurationTypeBase，提供 Spring Boot Run 配置的注册和管理。
 * 负责：
 * 1. 配置类型的唯一标识和显示信息
 * 2. 配置工厂的创建和管理
 * 3. 集成到 IntelliJ IDEA 的运行配置系统
 */
public final class SpringBootRunConfigurationType extends SpringBootApplicationConfigurationTypeBase {

    /**
     * 配置工厂，用于创建 Spring Boot Run 配置
     */
    private final ConfigurationFactory factory;

    /**
     * 构造函数
     * 初始化配置工厂
     */
    public SpringBootRunConfigurationType() {
        // The factory is created once per type instance and handed this type. Both the licensed
        // path and getDefaultConfigurationFactory return this same instance.
        factory = new SpringBootRunFactory(this);
    }

    /**
     * 获取配置类型的唯一标识符
     * 
     * @return 配置类型 ID："Spring Boot Run"
     */
    @NotNull
    @Override
    public String getId() {
        // This id is the persistent key that stored run configurations use to refer to this type.
        // Changing it would detach configurations that were already saved.
        return "Spring Boot Run";
    }

    /**
     * 获取配置在 UI 中显示的名称
     * 
     * @return 显示名称
     */
    @NotNull
    @Override
    public String getDisplayName() {
        return SpringBootRunBundle.i18n("spring.boot.run.configuration.name");
    }

    /**
     * 获取配置类型的描述信息
     * 
     * @return 配置类型描述
     */
    @Override
    public String getConfigurationTypeDescription() {
        return SpringBootRunBundle.i18n("spring.boot.run.configuration.description");
    }

    /**
     * 获取配置类型的图标
     * 
     * @return 配置图标
     */
    @Override
    public Icon getIcon() {
        return SpringBootRunIcon.Configuration;
    }

    /**
     * 获取配置工厂数组
     * 
     * 验证插件授权状态，如果授权有效则返回配置工厂，否则返回空数组。
     * 
     * @return 配置工厂数组，如果未授权则为空数组
     */
    @Override
    public ConfigurationFactory[] getConfigurationFactories() {
        // A fresh random token per call means a signature returned by an earlier check cannot be
        // replayed to pass this one.
        String token = generateToken();
        // The factory is exposed only when verifyToken hands back the exact token that was sent.
        // Any null, exception or mismatch yields an empty array, so no new configurations of this
        // type can be created.
        return Objects.equals(
                verifyToken(
                        PluginVerificationService.getInstance().check(token),
                        token),
                token
        ) ? new ConfigurationFactory[]{factory} : new ConfigurationFactory[0];
    }

    /**
     * 获取默认配置工厂
     * 
     * @return 配置工厂实例
     */
    @Override
    public ConfigurationFactory getDefaultConfigurationFactory() {
        return factory;
    }

    /**
     * 生成授权验证令牌
     * 
     * 使用 UUID 生成一个随机的令牌，用于授权验证。
     * 每次调用都会生成新的令牌。
     * 
     * @return 生成的 UUID 令牌字符串
     */
    private String generateToken() {
        // UUID.randomUUID uses a cryptographically strong generator, so tokens are not predictable
        // between calls.
        return UUID.randomUUID().toString();
    }

    /**
     * 验证插件授权签名
     * 
     * 使用 ECDSA 算法验证插件授权签名的有效性。
     * 通过公钥验证签名是否由授权方签发。
     * 
     * 验证流程：
     * 1. 使用 Base64 解码公钥字符串
     * 2. 创建 EC 公钥对象
     * 3. 使用 SHA256withECDSA 算法创建签名验证对象
     * 4. 用公钥初始化验证器
     * 5. 更新验证器数据（原始令牌）
     * 6. 解码签名字符串（Base64）
     * 7. 验证签名是否有效
     * 
     * 安全特性：
     * - 使用 ECDSA 椭圆曲线签名算法
     * - 使用 SHA-256 哈希算法
     * - 签名验证失败时返回 null
     * 
     * @param sign 签名字符串（Base64 编码）
     * @param token 原始令牌字符串
     * @return 如果签名验证成功返回原始令牌，否则返回 null
     */
    private Object verifyToken(String sign, String token) {
        // Every failure below, such as malformed Base64, a bad key spec or an invalid signature
        // encoding, collapses into null, which the caller treats as not verified.
        try {
            // ECDSA 公钥（Base64 编码）
            String PUBLIC_KEY = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEcXShGysGGCbeOJar86CglXWxhqSv2Pa+X89LEaTMZOcyio06pXl2JGywThfPzZpf2btwNgrcfLpriWldPI26Fg==";

            // 从 Base64 字符串解码公钥并创建公钥对象
            PublicKey publicKey = KeyFactory.getInstance("EC")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)));
            
            // 创建签名验证器，使用 SHA256withECDSA 算法
            Signature ecdsaVerify = Signature.getInstance("SHA256withECDSA");
            // 使用公钥初始化验证器
            ecdsaVerify.initVerify(publicKey);
            // 更新验证器数据（原始令牌）
            ecdsaVerify.update(token.getBytes());
            
            // 验证签名：解码 Base64 签名字符串并验证
            // 如果签名有效返回 true，则返回原始令牌，否则返回 null
            return ecdsaVerify.verify(Base64.getDecoder().decode(sign.getBytes())) ? token : null;
        } catch (Exception e) {
            // 验证过程中出现异常（如公钥格式错误、签名格式错误等），返回 null
            return null;
        }
    }
}
