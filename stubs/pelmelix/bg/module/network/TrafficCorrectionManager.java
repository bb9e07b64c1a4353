/* Stand-in for the vendor SDK's traffic correction by carrier SMS (pelmelix.bg.module.network): the
 * carrier profiles that its server served come from the data file carrier_profiles.txt beside this
 * class; the carrier's reply is read here for the amount left or used. */
package pelmelix.bg.module.network;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pelmelix.bg.creator.BaseManagerB;

public class TrafficCorrectionManager extends BaseManagerB {
    public static final int TYPE_LEFT = 257;
    public static final int TYPE_USED = 258;
    public static final int ERROR_CONFIG = -1;
    public static final int ERROR_PROFILE = -2006;

    private static final Pattern AMOUNT = Pattern.compile(
            "(left|remain\\w*|剩余|used|已用|已使用)\\D{0,20}?(\\d+(?:\\.\\d+)?)\\s*(GB|MB|KB|G|M|K)",
            Pattern.CASE_INSENSITIVE);

    /** Rows of the data file by kind: fields after the kind. */
    private final Map<String, ArrayList<String[]>> rows = new HashMap<String, ArrayList<String[]>>();
    private final Map<Integer, String[]> configs = new HashMap<Integer, String[]>();
    private ITrafficCorrectionListener listener;

    @Override
    public void onCreate(Context context) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                TrafficCorrectionManager.class.getResourceAsStream("carrier_profiles.txt")));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.length() > 0 && !line.startsWith("#")) {
                    String[] fields = line.split("\\|");
                    if (!rows.containsKey(fields[0])) {
                        rows.put(fields[0], new ArrayList<String[]>());
                    }
                    rows.get(fields[0]).add(fields);
                }
            }
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        registerImpl(rows);
    }

    /** Code/name pairs of the rows of a kind whose parent field (index 2) is the given code, or all. */
    private ArrayList<CodeName> list(String kind, String parent) {
        ArrayList<CodeName> list = new ArrayList<CodeName>();
        for (String[] row : rows.get(kind)) {
            if (parent == null) {
                list.add(new CodeName(row[1], row[2]));
            } else if (row[2].equals(parent)) {
                list.add(new CodeName(row[1], row[3]));
            }
        }
        return list;
    }

    private String[] find(String kind, String code) {
        for (String[] row : rows.get(kind)) {
            if (row[1].equals(code)) {
                return row;
            }
        }
        return null;
    }

    public ArrayList<CodeName> getAllProvinces() {
        return list("province", null);
    }

    public ArrayList<CodeName> getCities(String provinceCode) {
        return list("city", provinceCode);
    }

    public ArrayList<CodeName> getCarries() {
        return list("carrier", null);
    }

    public ArrayList<CodeName> getBrands(String carrierCode) {
        return list("brand", carrierCode);
    }

    /** Keeps the profile of a SIM; 0, or ERROR_CONFIG when a code is not in the data file. */
    public int setConfig(int simIndex, String province, String city, String carrier, String brand, int closingDay) {
        String[] carrierRow = find("carrier", carrier);
        String[] brandRow = find("brand", brand);
        if (find("province", province) == null || find("city", city) == null || carrierRow == null
                || brandRow == null || !brandRow[2].equals(carrier)) {
            return ERROR_CONFIG;
        }
        configs.put(simIndex, new String[] {brandRow[4], carrierRow[3]});
        return 0;
    }

    public void setTrafficCorrectionListener(ITrafficCorrectionListener listener) {
        this.listener = listener;
    }

    /** Asks the listener to send the profile's query SMS; ERROR_CONFIG when the SIM has no profile. */
    public int startCorrection(int simIndex) {
        String[] config = configs.get(simIndex);
        if (config == null) {
            return ERROR_CONFIG;
        }
        if (listener != null) {
            listener.onNeedSmsCorrection(simIndex, config[0], config[1]);
        }
        return 0;
    }

    /** Reads the amount left or used out of the carrier's reply and hands it to the listener in KB. */
    public int analysisSMS(int simIndex, String queryCode, String queryPort, String body) {
        Matcher matcher = AMOUNT.matcher(body);
        if (!matcher.find()) {
            if (listener != null) {
                listener.onError(simIndex, ERROR_PROFILE);
            }
            return ERROR_PROFILE;
        }
        String word = matcher.group(1).toLowerCase();
        int type = word.startsWith("left") || word.startsWith("remain") || word.equals("剩余") ? TYPE_LEFT : TYPE_USED;
        char unit = Character.toUpperCase(matcher.group(3).charAt(0));
        double kb = Double.parseDouble(matcher.group(2)) * (unit == 'G' ? 1024 * 1024 : unit == 'M' ? 1024 : 1);
        if (listener != null) {
            listener.onTrafficInfoNotify(simIndex, type, -1, (int) kb);
        }
        return 0;
    }
}
