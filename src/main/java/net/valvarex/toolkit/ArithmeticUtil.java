/*
 * Does decimal-exact arithmetic on doubles and decimal strings through BigDecimal. Each double is
 * built from its shortest decimal string, so 0.1 is treated as exactly 0.1.
 */
package net.valvarex.toolkit;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的数值运算与比较。
 */
public final class ArithmeticUtil {

    private ArithmeticUtil() {
    }

    /**
     * 是否为正数（大于0）
     */
    public static boolean isPositive(double value) {
        return BigDecimal.valueOf(value).signum() > 0;
    }

    /**
     * 两数是否相等（按十进制值比较）
     */
    public static boolean isEqual(double v1, double v2) {
        return BigDecimal.valueOf(v1).compareTo(BigDecimal.valueOf(v2)) == 0;
    }

    /**
     * 精确乘法
     */
    public static double mul(double v1, double v2) {
        // For example, mul(0.1, 3) gives 0.3, where plain double multiplication gives
        // 0.30000000000000004.
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 字符串数值相除，保留 scale 位小数（四舍五入，末尾的0不去掉）
     */
    public static String strDivNoSkipZero(String v1, String v2, int scale) {
        BigDecimal b1 = new BigDecimal(v1.trim());
        BigDecimal b2 = new BigDecimal(v2.trim());
        // For example, "10" divided by "4" at scale 3 gives "2.500"; a zero divisor throws
        // ArithmeticException.
        return b1.divide(b2, scale, RoundingMode.HALF_UP).toPlainString();
    }
}
