/*
 * Converts bytes, or a string's bytes, into padded standard Base64 using the alphabet in digits.
 */
package com.ibm.pvc.util;

public class BASE64Encoder {
	private static char[] digits = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	
	private BASE64Encoder() {
	}
	
	/**
	* @param dat unencoded bytes
	* @return Encode and return array of bytes
	*/
	public static byte[] encode(byte[] dat) {
		int numquad = dat.length / 3;
		int leftover = dat.length - (numquad * 3);
		// Four output characters per started three-byte group: 5 bytes give (5+2)/3*4 = 8.
		byte[] result = new byte[(dat.length + 2) / 3 * 4];
		int resultindex = 0;
		int datindex = 0;
		for (int i = 0; i < numquad; i++) {
			int quad = 0;
			for (int j = 0; j < 3; j++)
				quad = (quad << 8) | (dat[datindex++] & 0xFF);
			
			// Fills the group's four characters from last to first, six low bits at a time; "Man"
			// gives TWFu.
			for (int k = resultindex + 3; k >= resultindex; k--) {
				result[k] = (byte) digits[quad & 0x3f];
				quad >>>= 6;
			}
			
			resultindex += 4;
		}
		switch (leftover) {
			case 1:
				// One leftover byte fills bits 16-23, and the last two characters become '='.
				int quad = (dat[datindex++] << 8) << 8;
				
				for (int k = resultindex + 3; k >= resultindex; k--) {
					result[k] = (byte) digits[quad & 0x3f];
					quad >>>= 6;
				}
				result[result.length - 1] = '=';
				result[result.length - 2] = '=';
				break;
			case 2:
				// Two leftover bytes fill bits 8-23: "Ma" gives 0x4D6100, encoded TWE=.
				quad = ((dat[datindex++] << 8 | dat[datindex++] & 0xFF)) << 8;
				
				for (int k = resultindex + 3; k >= resultindex; k--) {
					result[k] = (byte) digits[quad & 0x3f];
					quad >>>= 6;
				}
				result[result.length - 1] = '=';
				break;
		}
		return result;
	}
	
	/**
	* @param dat unencoded text
	* @return Encode and return String
	*/
	public static String encode(String dat) {
		// Both conversions use the platform default charset.
		return new String(encode(dat.getBytes()));
	}
}
