/*
 * Produces a SHA1withRSA signature over the UTF-8 bytes of content with an RSA private key
 * supplied as Base64 PKCS#8 text, and returns the signature Base64-encoded through Base64Codec.
 * Any exception along the way is printed and turned into a null result.
 */
package com.solbedor.jiaolian.codec;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

	public static String sign(String content,String privateKey){
		try{
			PKCS8EncodedKeySpec priPKCS8EncodedKeySpec=new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PrivateKey privateK=keyFactory.generatePrivate(priPKCS8EncodedKeySpec);  
			Signature signature = Signature.getInstance("SHA1WithRSA");  
			signature.initSign(privateK);  
			signature.update( content.getBytes("UTF-8") );  
			byte[] signed= signature.sign();  
			return Base64Codec.encode(signed);
		}catch(Exception e){

			e.printStackTrace();
		}

		return null;

	}
}
