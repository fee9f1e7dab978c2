/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, taking and returning the
 * ciphertext as Base64 text. The key comes from one of four sources: a string normalised to 16
 * characters by getKey, raw bytes, the whole content of a file, or the whole content of an input
 * stream. The file and stream overloads read the bytes and hand them to the byte-array overloads,
 * while the string overloads build their key through getKey. Every method is static and creates
 * its own Cipher, so no state is shared between calls. getAssets opens an asset file whose stream
 * can serve as the stream key source.
 */
package com.ai.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AES {
	
	
	
	 /*    填充方式:AES/ECB/PKCS5Padding
	  **/
		public static final String Algorithm = "AES/ECB/PKCS5Padding";
		
		
		/**
		 * Only probes that the transformation can be created; a failure prints a message and is
		 * swallowed, and no instance state is kept.
		 */
		public AES() throws IOException
		  {
			  try
			  {
			      Cipher.getInstance(Algorithm); //$NON-NLS-1$
			  }
			  catch (Exception e)
			  {
			      System.err.println("Installing SunJCE provider."); //$NON-NLS-1$
			  }
		  }
	   
		
		
		/**
		 * 将密钥字符串截断或循环补齐为16字节，为空时使用默认密钥
		 */
		private static byte[] getKey(String key_str) {
	        // A null or empty key is replaced by the built-in default string, so encrypt and
	        // decrypt with null keys still agree.
	        if(key_str==null  || key_str.length() == 0){
	            key_str = "YOUR_AES_KEY_16B";
	        }
	        // Longer keys are cut to 16 characters and shorter ones repeat themselves, e.g. "abc"
	        // grows to 6, then 12, then gets its first 4 characters appended to reach
	        // "abcabcabcabcabca".
	        if(key_str.length() != 16){
	            if(key_str.length() > 16){
	                key_str = key_str.substring(0, 16);
	            }else{
	                while(key_str.length() < 16){
	                    int delta =  16 - key_str.length();
	                    if(delta > key_str.length()){
	                        key_str = key_str + key_str;
	                    }else if(key_str.length() + delta <= 16){
	                        key_str = key_str + key_str.substring(0, delta);
	                    }else{
	                        key_str = key_str + key_str.substring(0, 16-key_str.length());
	                    }
	                }
	            }
	        }
	        // The byte length is 16 only when each character takes one byte in the platform
	        // default charset; Cipher.init rejects keys that are not 16, 24 or 32 bytes.
	        return key_str.getBytes();
	    }

	    /**
	     * 加密String明文字符串
	     * @param key_str
	     * @param Data
	     * @return 加密后的String密文字符串
	     * @throws Exception
	     */
	    public static String encrypt(String key_str,  String Data) throws Exception {
	        // A new Cipher per call keeps concurrent callers from sharing cipher state.
	        Cipher c = Cipher.getInstance(Algorithm);
	        SecretKey secKey = new SecretKeySpec(getKey(key_str), "AES");
	        c.init(Cipher.ENCRYPT_MODE,secKey);
	        // Plaintext is encoded with the platform default charset and padded to the next
	        // 16-byte block, e.g. 5 bytes give 16 bytes of ciphertext and 16 bytes give 32.
	        final byte[] encVal = c.doFinal(Data.getBytes());
	            
	        return (new Base64()).encode(encVal);
	    }
	    
	    
	    /**
	     * 使用文件内容作为密钥加密String明文字符串
	     * @param file
	     *            密钥文件
	     * @param Data
	     * @return 加密后的String密文字符串
	     * @throws Exception
	     */
	    public static String encrypt(File file, String Data) throws Exception {
	    	
	    	// The whole file becomes the key, so its length must be a valid AES key size (16, 24
	    	// or 32 bytes); the buffer is sized from file.length() and filled by one read.
	    	RandomAccessFile   randomFile   =   new   RandomAccessFile(file,"r");   
	    	
	        byte[] b = new byte[(int) file.length()];   
	        randomFile.read(b);   
	        randomFile.close();
	        return encrypt(  b, Data);
	        
	    }
	    
	    
	    
	    
	    /**
	     * 使用输入流内容作为密钥加密String明文字符串
	     * @param file
	     *            密钥输入流
	     * @param Data
	     * @return 加密后的String密文字符串
	     * @throws Exception
	     */
	    public static String encrypt(InputStream file, String Data) throws Exception {
	    	

	        // The buffer is sized by available() and the stream is closed here, so callers must
	        // not reuse it afterwards.
	        byte[] b = new byte[file.available()];   
	        file.read(b);   
	        file.close();
	        return encrypt(  b, Data);
	        
	    }
	    
	    
	    
	    /**
	     * 使用输入流内容作为密钥解密String密文字符串
	     * @param file
	     *            密钥输入流
	     * @param Data
	     * @return 解密后的明文字符串
	     * @throws Exception
	     */
	    public static String decrypt(InputStream file, String Data) throws Exception {
	    	

	        // Same key reading as the stream encrypt overload, so both must be given streams with
	        // identical content.
	        byte[] b = new byte[file.available()];   
	        file.read(b);   
	        file.close();
	        return decrypt(  b, Data);
	        
	    }
	    
	    
	    /**
	     * 加密String明文字符串
	     * @param bytes
	     * @param Data
	     * @return 加密后的String密文字符串
	     * @throws Exception
	     */
	    public static String encrypt(byte[] bytes,  String Data) throws Exception {
	        Cipher c = Cipher.getInstance(Algorithm);
	        // The bytes are used as given, without getKey's trimming or repeating.
	        SecretKey secKey = new SecretKeySpec(bytes, "AES");
	        c.init(Cipher.ENCRYPT_MODE,secKey);
	        final byte[] encVal = c.doFinal(Data.getBytes());
	            
	        return (new Base64()).encode(encVal);
	    }
	    
	    
	    /**
	     * 使用文件内容作为密钥解密String密文字符串
	     * @param file
	     *            密钥文件
	     * @param Data
	     * @return 解密后的明文字符串
	     * @throws Exception
	     */
	    public static String decrypt(File file, String Data) throws Exception {
	    	RandomAccessFile   randomFile   =   new   RandomAccessFile(file,"r");   
	        byte[] b = new byte[(int) file.length()];   
	        randomFile.read(b);   
	        randomFile.close();
	        
	        return decrypt(  b, Data);
	        
	    }
	    
	    
	    /**
	     * 解密String密文字符串
	     * @param bytes
	     * @param Data
	     * @return 解密后的明文字符串
	     * @throws Exception
	     */
	    public static String decrypt(byte[] bytes,  String Data) throws Exception {	        
	        Cipher c = Cipher.getInstance(Algorithm);
	        SecretKey secKey = new SecretKeySpec(bytes, "AES");
	        c.init(Cipher.DECRYPT_MODE, secKey);
	        // Base64 text is decoded before decryption; a wrong key or altered text typically
	        // makes doFinal throw BadPaddingException.
	        byte[] decodedValue = (new Base64()).decode(Data);
	        final byte[] decValue = c.doFinal(decodedValue);
	        // Decoded with the platform default charset, matching the encoding used in encrypt.
	        return new String(decValue);
	    }
	    
	    
	    /**
	     * 解密String密文字符串
	     * @param key_str
	     * @param Data
	     * @return 解密后的明文字符串
	     * @throws Exception
	     */
	    public static String decrypt(String key_str,  String Data) throws Exception {
	        Cipher c = Cipher.getInstance(Algorithm);
	        // Normalising through getKey yields the same key bytes encrypt(String, String) used
	        // for the same key string.
	        SecretKey secKey = new SecretKeySpec(getKey(key_str), "AES");
	        c.init(Cipher.DECRYPT_MODE, secKey);
	        byte[] decodedValue = (new Base64()).decode(Data);
	        final byte[] decValue = c.doFinal(decodedValue);
	        return new String(decValue);
	    }
	    
	    
	    
	    /**
         * 获取assets目录下文件的输入流，失败时返回null
         * 
         * @param finlName 文件名
         * @return
         */
        public static InputStream getAssets(Context context, String finlName) {
            // Returns null when the asset cannot be opened, so callers must check before passing
            // it to the stream overloads.
            InputStream stream = null;
            try {
                stream = context.getAssets().open(finlName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return stream;
        }

		

}
