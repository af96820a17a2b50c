package app.task;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * 工具类，用于从 assets 中加密的 包名_adjust 文件中读取 CSV 数据。
 * 支持同步和异步加载，适用于 Android 环境。
 */
public class CsvConfigLoader {
    // 解密后的 CSV 数据，键为第一列，值为第二列
    public static Map<String, String> entries;

    // Android 上下文，用于访问 assets
    private Context context;

    // 加密相关字段，包括加密器、解密器、密钥和加密后的资产文件名
    private Cipher encryptor;
    private Cipher decryptor;
    private Key key;
    private String assetFileName;

    /**
     * 构造函数，初始化 CsvConfigLoader 实例。
     * @param context Android 上下文
     */
    public CsvConfigLoader(Context context) {
        this.context = context;
        // 创建加密密钥，使用当前包名作为密钥
        createKey(context.getPackageName());
        // 设置 assets 目录中的文件名 包名_adjust
        this.assetFileName = context.getPackageName() + "_adjust";
        // A cipher setup failure is only printed. The constructor still returns and the decryptor
        // stays null.
        try {
            // 初始化加密器和解密器
            initCiphers();
        } catch (Exception e) {
            // 捕获并打印异常
            e.printStackTrace();
        }
    }

    /**
     * 创建加密密钥，基于给定的字符串。
     * @param keyStr 用于生成密钥的字符串（通常是包名）
     */
    private void createKey(String keyStr) {
        byte[] keyData = keyStr.getBytes();
        // DES takes an 8-byte key: the first 8 bytes of the package name in the platform default
        // charset. Shorter names leave the rest zero, e.g. a 5-byte name fills bytes 0..4 and
        // leaves 5..7 as 0.
        byte[] keyBytes = new byte[8]; // DES 密钥长度为 8 字节
        for (int i = 0; i < keyBytes.length && i < keyData.length; i++) {
            keyBytes[i] = keyData[i];
        }
        key = new SecretKeySpec(keyBytes, "DES");
    }

    /**
     * 初始化加密器和解密器，使用 DES 算法。
     */
    private void initCiphers() throws GeneralSecurityException {
        // "DES" alone selects the provider's default mode and padding, so the asset must have been
        // encrypted with the same defaults.
        encryptor = Cipher.getInstance("DES");
        encryptor.init(Cipher.ENCRYPT_MODE, key);

        decryptor = Cipher.getInstance("DES");
        decryptor.init(Cipher.DECRYPT_MODE, key);
    }

    /**
     * 加载加密的 CSV 文件，解密并解析键值对。
     */
    public void loadEntries() {
        CipherInputStream cis = null;
        BufferedReader br = null;
        InputStream is = null; // 声明在 try 块外部，便于在 finally 中关闭
        Map<String, String> csvEntries = new HashMap<>();

        try {
            // 检查 assets 目录中是否存在加密文件
            String[] fileList = context.getAssets().list("");
            // Checking the listing first gives a separate log line for a missing asset. That early
            // return leaves entries unchanged.
            Boolean fileExists = false;
            for (String fileName : fileList) {
                if (fileName.equals(assetFileName)) {
                    fileExists = true;
                }
            }
            if (fileExists == false) {
                // 加密文件不存在，记录日志
                AdLogger.info("\u52a0\u5bc6\u6587\u4ef6\u4e0d\u5b58\u5728\uff01");
                return;
            }

            // 打开加密的 CSV 文件，赋值给 is 以便在 finally 中关闭
            is = context.getAssets().open(assetFileName);
            // 创建解密输入流，读取并解密数据
            cis = new CipherInputStream(is, decryptor);
            // The reader decodes the decrypted bytes with the platform default charset.
            br = new BufferedReader(new InputStreamReader(cis));

            String line;
            // 逐行读取并解析解密后的 CSV 数据
            while ((line = br.readLine()) != null) {
                System.out.println(line);
                // Only lines with exactly two columns are kept, so a value containing a comma is
                // dropped. split drops trailing empty strings, so "k," has one column and is
                // skipped. A repeated key keeps its last value.
                String[] columns = line.split(",");
                if (columns.length == 2) {
                    csvEntries.put(columns[0], columns[1]);
                }
            }

            // 加载成功，更新静态 entries 字段
            entries = csvEntries;
            // 记录加载成功的日志
            AdLogger.info("CSV \u89e3\u5bc6\u6210\u529f");

        } catch (Exception e) {
            // 捕获并记录异常
            AdLogger.info("CSV \u89e3\u5bc6\u5931\u8d25");
            AdLogger.exception(e);
        } finally {
            // 关闭所有流资源，防止资源泄漏
            if (br != null) {
                // Closing the reader also closes cis and is through the wrapper chain. The
                // separate closes cover a failure before br was built.
                try {
                    br.close();
                } catch (IOException e) {
                    // 关闭 BufferedReader 时忽略异常
                }
            }
            if (cis != null) {
                try {
                    cis.close();
                } catch (IOException e) {
                    // 关闭 CipherInputStream 时忽略异常
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // 关闭 InputStream 时忽略异常
                }
            }
        }
    }



    /**
     * 异步加载加密的 CSV 文件，通过线程池调度 ConfigLoadTask 任务。
     */
    public void loadEntriesAsync() {
        // 创建并提交异步任务到线程池
        TaskRunner.submit(new ConfigLoadTask(this));
    }
}
