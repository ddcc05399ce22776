/*
 * Verifies six-digit time-based one-time passwords (TOTP). The per-user Base32 secret comes from
 * AuthenticatorCache by tenant and employee; the two-argument check computes HMAC-SHA1 over the
 * current 30-second window number and compares the truncated result with the submitted code. Any
 * non-null cached key counts as bound.
 */
package com.zalmevel.datasecurity.service.authenticator;

import com.zalmevel.datasecurity.cache.authenticator.AuthenticatorCache;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.Objects;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base32;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * OTP 动态令牌
 */
@Component
public class AuthenticatorCommonService {
    private static final Logger log = LoggerFactory.getLogger(AuthenticatorCommonService.class);
    @Autowired
    private AuthenticatorCache authenticatorCache;

    /**
     * 当前用户是否绑定otp动态令牌
     * @param tenantKey 租户标识
     * @param employeeId 用户id
     * @return 是否绑定
     */
    public Boolean isBind(String tenantKey, Long employeeId) {
        String authenticatorKey = authenticatorCache.getAuthenticatorKey(tenantKey, employeeId);
        return Objects.nonNull(authenticatorKey);
    }

    /**
     * 校验当前用户otp动态验证码是否正确
     * @param tenantKey 租户标识
     * @param employeeId 用户id
     * @param authenticatorCode 动态令牌
     * @return 是否正确
     */
    public Boolean checkAuthenticatorCode(String tenantKey, Long employeeId, String authenticatorCode) {
        // A blank tenant or code, or a null employee, fails before the cache lookup.
        if (StringUtils.isBlank(tenantKey) || Objects.isNull(employeeId) || StringUtils.isBlank(authenticatorCode)) {
            return Boolean.FALSE;
        }
        String authenticatorKey = authenticatorCache.getAuthenticatorKey(tenantKey, employeeId);
        if (StringUtils.isBlank(authenticatorKey)) {
            return Boolean.FALSE;
        }
        return checkAuthenticatorCode(authenticatorKey, authenticatorCode);
    }

    /**
     * 校验当前用户otp动态验证码是否正确
     * @param authenticatorKey otp动态令牌绑定的密钥
     * @param authenticatorCode 动态令牌
     * @return 是否正确
     */
    public Boolean checkAuthenticatorCode(String authenticatorKey, String authenticatorCode) {
        // Only the current window counts; epoch second 95 gives window 3, fed to the MAC as bytes
        // 0,0,0,0,0,0,0,3.
        long timeWindow = Instant.now().getEpochSecond() / 30;
        Base32 base32 = new Base32();
        byte[] secretBytes = base32.decode(authenticatorKey);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            SecretKeySpec key = new SecretKeySpec(secretBytes, "HmacSHA1");
            mac.init(key);
            byte[] hash = mac.doFinal(longToBytes(timeWindow));
            // The last byte's low four bits pick an offset from 0 to 15, so offset + 3 stays
            // inside the 20-byte SHA-1 digest; 0x7f clears the sign bit.
            int offset = hash[hash.length - 1] & 0xf;
            int binary =
                    ((hash[offset] & 0x7f) << 24) |
                            ((hash[offset + 1] & 0xff) << 16) |
                            ((hash[offset + 2] & 0xff) << 8) |
                            (hash[offset + 3] & 0xff);
            // Keeps six digits; because the code is parsed as a number, 012345 matches 12345, and
            // non-numeric input falls to the catch and returns false.
            int otp = binary % (int) Math.pow(10, 6);
            return otp == Integer.parseInt(authenticatorCode);
        } catch (NoSuchAlgorithmException | InvalidKeyException | NumberFormatException e) {
            log.error("verifyCode error", e);
            return false;
        }
    }

    /**
     * Big-endian: the low byte lands at index 7, and each shift moves the next byte toward index
     * 0.
     */
    private byte[] longToBytes(long value) {
        byte[] result = new byte[8];
        for (int i = 7; i >= 0; i--) {
            result[i] = (byte) (value & 0xFF);
            value >>= 8;
        }
        return result;
    }
}
