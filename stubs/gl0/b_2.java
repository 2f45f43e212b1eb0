// Stand-in for an obfuscated class of the app's libraries (R8 name of zip4j's abstract file
// header, not served): its extra data records, AES extra data and encryption method (see ZipModel.kt).
package gl0;

import java.util.List;

public class b_2 {
    public List<e_2> d0;
    public a_2 b0;
    public int Y;
}
