/*
 * Builds `SSLContext` objects from certificate or key-store streams. The single-stream overload
 * trusts exactly one X.509 certificate and presents no client key. The key-store overloads work
 * differently: they first recover the store password by decoding one random string into two
 * 16-character keys, then AES-decrypting the second string and trimming it to a set length. That
 * same password then unlocks both the key store and its keys. `encryptValueBy` produces the second
 * string from a plain password, using the same key split.
 */
package net.valvarex.toolkit

import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * @description: SSL相关的工具类
 */
class SSL {
    companion object {

        /**
         * Both constants are values for `keyStoreType`; the overloads' default literal `"PKCS12"`
         * equals `KEY_STORE_PKCS12`.
         */
        const val KEY_STORE_PKCS12 = "PKCS12"
        const val KEY_STORE_CER = "CER"

        /**
         * 根据给定的证书流生成SSLContext对象，用于创建安全的套接字工厂
         *
         * @param certificate 证书输入流，用于加载X.509证书
         * @return 返回初始化好的SSLContext对象，用于SSL通信；创建过程中出现异常时返回null
         */
        fun createSSLContext(certificate: InputStream?): SSLContext? {
            try{
                // 创建X.509证书工厂以处理证书
                val cf = CertificateFactory.getInstance("X.509")
                // 初始化密钥库，用于存储信任的证书
                val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
                // Loading with null creates an empty store; `setCertificateEntry` on an unloaded
                // store throws, which would make this method return null.
                keyStore.load(null)
                // 将证书加载到密钥库中，以密钥库的哈希值作为别名
                keyStore.setCertificateEntry(keyStore.hashCode().toString(), cf.generateCertificate(certificate))
                // 尝试关闭证书输入流，避免资源泄漏
                if(certificate != null){
                    try {
                        certificate.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // 初始化SSLContext以设置安全通信
                val sslc = SSLContext.getInstance("TLS")
                // 初始化信任管理工厂，用于管理信任材料
                val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                tmf.init(keyStore)
                // Null key managers mean the context can verify the peer against the stored
                // certificate but offers no certificate of its own.
                sslc.init(null, tmf.trustManagers, SecureRandom())
                // 返回构建完成的SSLContext对象
                return sslc
            }catch (e: Exception){
                return null
            }
        }

        /**
         * 创建SSL上下文对象
         * 本函数用于根据提供的密钥库类型和证书输入流，创建一个SSL上下文对象，该对象可用于建立安全连接
         * 它主要使用到的是字符之间的随机组合密码来保证key可以随机加密，同时秘钥文件是加密过的
         * 使用这种方式创建的SSL上下文默认使用TLSv1.2安全协议
         * @param keyStoreType 密钥库类型默认 KEY_STORE_PKCS12或者KEY_STORE_CER
         * @param input 证书输入流，用于加载密钥库
         * @param randomStr 随机数加密的私钥
         * @param randomStr2 真实秘钥加密后的随机数
         * @param length 证书密码的长度，默认8位
         * @return 返回一个SSL上下文对象，如果创建过程中出现异常，则返回null
         */
        fun createSSLContext(keyStoreType: String ="PKCS12", input: InputStream?, randomStr: String, randomStr2: String, length:Int=8): SSLContext? {
            // Only fixes the protocol to `"TLSv1.2"`; all other arguments pass through unchanged.
            return createSSLContext(keyStoreType,input,randomStr,randomStr2,"TLSv1.2",length)
        }

        /**
         * 创建SSL上下文对象
         *
         * 本函数用于根据提供的密钥库类型和证书输入流，创建一个SSL上下文对象，该对象可用于建立安全连接
         * 它主要使用到的是字符之间的随机组合密码来保证key可以随机加密，同时秘钥文件是加密过的
         *
         * @param keyStoreType 密钥库类型默认 KEY_STORE_PKCS12或者KEY_STORE_CER
         * @param input 证书输入流，用于加载密钥库
         * @param randomStr 随机数加密的私钥
         * @param randomStr2 真实秘钥加密后的随机数
         * @param protocol SSL协议，默认TLSv1.2
         * @param length 真实密钥的长度，默认8位
         * @return 返回一个SSL上下文对象，如果创建过程中出现异常，则返回null
         */
        fun createSSLContext(keyStoreType: String ="PKCS12",input: InputStream?, randomStr: String, randomStr2: String, protocol:String="TLSv1.2", length:Int=8): SSLContext? {
            try {
                // `keyStoreType` goes straight to `KeyStore.getInstance`, so an unknown type ends
                // in the catch below and null.
                val keyStore = KeyStore.getInstance(keyStoreType)
                val charArray= getCharArray(randomStr,randomStr2,length)
                keyStore.load(input, charArray)
                val alg = KeyManagerFactory.getDefaultAlgorithm()
                val kmf = KeyManagerFactory.getInstance(alg)
                // The same characters unlock the store and its private keys, so each key entry
                // must share the store password.
                kmf.init(keyStore, charArray)
                val keyManagers = kmf.keyManagers
                val tmf = TrustManagerFactory.getInstance(alg)
                // Trust comes from the same store, so peers are checked against certificates
                // inside the client's own key store.
                tmf.init(keyStore)
                val trustManagers = tmf.trustManagers
                val tls = SSLContext.getInstance(protocol)
                // A null `SecureRandom` lets the platform choose its default source.
                tls.init(keyManagers, trustManagers, null)
                return tls
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        //根据两个随机字符串获取字符数组密钥
        private fun getCharArray(randomString: String, randomString2: String, pwdLength:Int=8) : CharArray {
            // The decoded text must be at least 16 characters long, or either `substring` throws;
            // with exactly 16, `key1` and `key2` are the same.
            val rsSrc= EncryptUtil.base64ToString(randomString)
            val key1=rsSrc.substring(0,16)//密钥1
            // For a decoded length of 40, `key1` is characters 0–15 and `key2` is characters
            // 24–39.
            val key2=rsSrc.substring(rsSrc.length-16)//密钥2
            val pwd=EncryptUtil.decryptByAes(EncryptUtil.base64ToString(randomString2), key1, key2)
            // With `pwdLength` 8, a decrypted `"abcdefghij"` becomes `"abcdefgh"`, while a
            // six-character result is kept whole.
            return if(pwd.length>=pwdLength){
                pwd.substring(0,pwdLength).toCharArray()
            }
            else pwd.toCharArray()
        }

        /**
         * Delegates unchanged to `encryptValueBy`.
         */
        @Deprecated("使用encryptValueBy(String, String)方法替换", ReplaceWith("encryptValueBy(value, randomString)"))
        fun createRandomString2(value: String, randomString: String): String {
            return encryptValueBy(value,randomString)
        }

        /**
         * 根据随机字符串获取密钥获得加密后的秘钥
         */
        fun encryptValueBy(value: String, randomString: String): String {
            // Derives `key1` and `key2` from `randomString` exactly as `getCharArray` does, so the
            // Base64 result fits the `randomString2` slot when paired with the same
            // `randomString`.
            val rsSrc= EncryptUtil.base64ToString(randomString)
            val key1=rsSrc.substring(0,16)//密钥1
            val key2=rsSrc.substring(rsSrc.length-16)//密钥2
            return EncryptUtil.stringToBase64(EncryptUtil.encryptByAes(value,key1,key2))
        }
    }
}
