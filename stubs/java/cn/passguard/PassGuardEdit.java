// Stand-in for cn.passguard.PassGuardEdit of the PassGuard secure-keyboard SDK (not served by any
// registry): a password EditText that hands out only the MD5 and an RSA/AES ciphertext of what was
// typed. The control needs a licence (setLicense). This stand-in has no way to verify a licence, so it
// stays unlicensed and refuses as the real control would: no secure keyboard, and getMD5 and
// getRSAAESCiphertext give "".
package cn.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PassGuardEdit extends EditText {
    private static final String TAG = "PassGuardEdit";

    private static String license;
    private String cipherKey;
    private String publicKey;
    private boolean encrypt;

    public PassGuardEdit(Context context) {
        super(context);
    }

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setLicense(String license) {
        PassGuardEdit.license = license;
    }

    /** 许可证核验：没有许可证，或有许可证但本替身无从核验，都按未授权处理 */
    private static boolean isLicensed() {
        Log.w(TAG, TextUtils.isEmpty(license) ? "未设置许可证，安全控件未授权" : "许可证无法核验，安全控件未授权");
        return false;
    }

    /** 对称密钥（AES），调用方另以 transferkey 上送 */
    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
    }

    /** RSA 公钥，Base64 编码的 X.509 格式 */
    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** 只作用于安全键盘；本替身没有安全键盘，无作用 */
    public void setWatchOutside(boolean watchOutside) {
    }

    /** 只作用于安全键盘；本替身没有安全键盘，无作用 */
    public void EditTextAlwaysShow(boolean alwaysShow) {
    }

    /** 未授权：不提供安全键盘 */
    public void initPassGuardKeyBoard() {
        isLicensed();
    }

    /** 安全键盘弹出时的回调；没有安全键盘，从不调用 */
    public void setKeyBoardShowAction(doAction action) {
    }

    /** 安全键盘收起时的回调；没有安全键盘，从不调用 */
    public void setKeyBoardHideAction(doAction action) {
    }

    /** 输入内容的 MD5（小写十六进制）；未授权时为 "" */
    public String getMD5() {
        if (!isLicensed()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(getText().toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "MD5 失败", e);
            return "";
        }
    }

    /**
     * 输入内容先用 RSA 公钥加密，再用对称密钥做 AES/CBC 加密，输出 Base64(IV + 密文)。
     * 未授权或未设置加密时为 ""
     */
    public String getRSAAESCiphertext() {
        if (!isLicensed() || !encrypt) {
            return "";
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, key);
            byte[] rsaOut = rsa.doFinal(getText().toString().getBytes(StandardCharsets.UTF_8));

            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(cipherKey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv));
            byte[] aesOut = aes.doFinal(rsaOut);

            byte[] out = new byte[iv.length + aesOut.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(aesOut, 0, out, iv.length, aesOut.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.e(TAG, "加密失败", e);
            return "";
        }
    }
}
