// Stand-in for an obfuscated class of the app's libraries (R8 name of zip4j's extra data record,
// not served): its header id, size and data (see ZipModel.kt).
package gl0;

public final class e_2 {
    public long i;
    public int v;
    public byte[] w;

    public e_2(int kind) {}
}
