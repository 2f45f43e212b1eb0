/*
 * Looks up country area codes in a shared static list that loadCodes fills once from a bundled
 * JSON resource through Gson. findByCode matches a country code exactly, ignoring case, and
 * findByDialCode chooses by dial-code prefix and priority. Both return CountryAreaCode.UNKNOWN
 * when nothing matches, and both see an empty list until loadCodes has run.
 */
package app.bridge;

import android.content.Context;

import com.lorreria.lorreria.R;
import com.google.gson.Gson;

import io.intercom.android.sdk.models.CountryAreaCode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AreaCodeRegistry {

    public static final ArrayList<CountryAreaCode> codes = new ArrayList<>();

    public static CountryAreaCode findByCode(final String code) {
        for (final CountryAreaCode countryAreaCode : codes) {
            if (code.equalsIgnoreCase(countryAreaCode.getCode())) {
                return countryAreaCode;
            }
        }
        return CountryAreaCode.UNKNOWN;
    }

    public static CountryAreaCode findByDialCode(final String dialCode) {
        CountryAreaCode resultCode = CountryAreaCode.UNKNOWN;

        loop:
        for (final CountryAreaCode code : codes) {
            if (dialCode.startsWith(code.getDialCode())) {
                // Priority 0 wins at once. Priority 1 is kept as a candidate that later matches
                // may replace. Priority 2 is taken only when the digits after its dial code start
                // with one of its area codes, and that also ends the scan. For example, dial code
                // "1" with area code "204" matches "1204555", because the remainder "204555"
                // starts with "204".
                switch (code.getPriority()) {
                    case 0:
                        return code;
                    case 1:
                        resultCode = code;
                        break;
                    case 2:
                        for (final String prefix : code.getAreaCodes()) {
                            if (dialCode.substring(code.getDialCode().length()).startsWith(prefix)) {
                                resultCode = code;
                                break loop;
                            }
                        }
                        break;
                }
            }
        }

        return resultCode;
    }

    public static void loadCodes(final Context context) {
        // Only an empty list triggers loading, so repeated calls do no work. A null parse adds
        // nothing, which leaves the list empty and lets the next call try again.
        if (codes.isEmpty()) {
            String areaCodesJson = "";
            try {
                final InputStream is = context.getResources().openRawResource(R.raw.intercom_area_codes);
                // Read the entire resource into a local byte buffer.
                final byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                areaCodesJson = new String(buffer, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            final Gson gson = new Gson();
            final CountryAreaCode[] areaCodes = gson.fromJson(areaCodesJson, CountryAreaCode[].class);
            final List<CountryAreaCode> defaultList = new ArrayList<>();
            codes.addAll(areaCodes != null ? Arrays.asList(areaCodes) : defaultList);
        }
    }
}
