package pelmelix.common.utils;

public class OperatorUtils {

    /**
     * 根据IMSI判断网络运营商
     * @param IMSI 用户的 IMSI
     * @return -1 -无法识别,0 -移动,1 - 联通,2 - 电信
     */
    public static int getOperatorType(String IMSI) {
        int operator = -1;
        // Only the first five digits are compared; null or any other prefix returns -1.
        if (IMSI != null) {
            // Three prefixes map to the same operator code 0.
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                operator = 0; // 中国移动
            } else if (IMSI.startsWith("46001")) {
                operator = 1; // 中国联通
            } else if (IMSI.startsWith("46003")) {
                operator = 2; // 中国电信
            }
        }

        return operator;
    }
}
