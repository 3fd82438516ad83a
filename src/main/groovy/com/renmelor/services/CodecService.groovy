package com.renmelor.services

import org.apache.commons.codec.binary.Base64

class CodecService {
    // ------------------------------------------------------------------------
    // Encode/Decodes password using base 64
    // ------------------------------------------------------------------------
    static String encodePassword(String plainText) {
        try {
            // Base 64 Encode
            byte[] encoded =  Base64.encodeBase64(Base64.decodeBase64(plainText.getBytes()))
            String encodedNoSalt = new String( encoded );

            String encodedWithSalt = encodedNoSalt.substring(0, 2)
            encodedWithSalt += new String( Base64.encodeBase64("Pd".getBytes()) )
            encodedWithSalt += encodedNoSalt.substring(2)
            encodedWithSalt += new String( Base64.encodeBase64("dBu".getBytes()) )

            // org.apache.commons.codec.binary.Base64:
            // At encoding time, no line-ending characters are added. And
            // ignores all non-Base64 characters on decode.
            encoded = Base64.encodeBase64(encodedWithSalt.getBytes())
            return new String( encoded )
        }
        catch (Exception e) {
            e.printStackTrace()
            return plainText
        }
    }

    static String decodePassword(String encryptedText) {
        try {
            // Base 64 Decode
            byte[] decoded = Base64.decodeBase64(encryptedText.getBytes() )
            String decodedWithSalt = new String( decoded )

            // Drop the 4-character salt after the first two characters and the 4-character salt at the end
            String decodedNoSalt = decodedWithSalt.substring(0, 2)
            decodedNoSalt += decodedWithSalt.substring(6, decodedWithSalt.length() - 4)
            decoded = Base64.decodeBase64(decodedNoSalt.getBytes())
            return new String( decoded )
        }
        catch (Exception e) {
            e.printStackTrace()
            return encryptedText
        }
    }

    static String legacyEncodePassword(String plainText) {
        return base64Encode(plainText)
    }

    static String legacyDecodePassword(String encodedText) {
        return base64Decode(encodedText)
    }

    /**
     * Encodes plain text String using Base 64 encoding.
     * @param plainText plain text
     * @return base 64 encoded string or plain text string
     */
    static String base64Encode(String plainText) {
        try {
            byte[] encoded =  Base64.encodeBase64(plainText.getBytes())
            return new String( encoded )
        }
        catch (Exception e) {
            e.printStackTrace()
            return plainText
        }
    }

    /**
     * Decodes Base64 encoded String.
     * @param encodedText base 64 encoded string
     * @return decoded text or original encoded text
     */
    static String base64Decode(String encodedText) {
        try {
            byte[] decoded = Base64.decodeBase64(encodedText.getBytes() )
            return new String( decoded )
        }
        catch (Exception e) {
            e.printStackTrace()
            return encodedText
        }
    }
}
