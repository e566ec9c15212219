// Host part (not app code): the device's libcore.net.InetAddressUtils. Robolectric's own shadow
// of parseNumericAddressNoThrow resolves any name, so with the stand-in's names in the hosts file
// android.net.InetAddresses.isNumericAddress("oss-cn-hangzhou.aliyuncs.com") answered true and
// the OSS SDK refused its https endpoint as "https://ip". As on a device (getaddrinfo with
// AI_NUMERICHOST), only an IPv4 or IPv6 literal is numeric. Used through
// @Config(shadows = HostInetAddressUtils.class) on LaunchApp and on the tests.
package standin.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class HostInetAddressUtils {
    private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");
    private static final Pattern IPV6 = Pattern.compile("[0-9A-Fa-f:.]*:[0-9A-Fa-f:.]*(%[\\w.]+)?");

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null) {
            return null;
        }
        // square brackets are accepted around an IPv6 literal only
        if (address.startsWith("[") && address.endsWith("]") && address.indexOf(':') != -1) {
            address = address.substring(1, address.length() - 1);
        }
        if (!IPV4.matcher(address).matches() && !IPV6.matcher(address).matches()) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
