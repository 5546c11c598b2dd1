package vrts.common.server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * One-way encoding of a secret passed on a command line (the bpimport -epasswd argument): an
 * HMAC-SHA256 of the key name and the plain text under the given key, in hex. There is no decoder.
 */
public class VMangle {

	private static final String ALGORITHM = "HmacSHA256";

	private static boolean initialized = false;

	/**
	 * Checks once, at program start, that the encoding is available.
	 */
	public static synchronized void init() {
		if (!initialized) {
			try {
				Mac.getInstance(ALGORITHM);
				initialized = true;
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException(ALGORITHM + " is not available", e);
			}
		}
	}

	public static String mangle(String keyName, String key, String plain) {
		init();
		try {
			Mac mac = Mac.getInstance(ALGORITHM);
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
			mac.update(keyName.getBytes(StandardCharsets.UTF_8));
			mac.update((byte)0);
			byte[] digest = mac.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			StringBuffer hex = new StringBuffer(digest.length * 2);
			for (int i = 0; i < digest.length; i++) {
				hex.append(Character.forDigit((digest[i] >> 4) & 0xf, 16));
				hex.append(Character.forDigit(digest[i] & 0xf, 16));
			}
			return hex.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
