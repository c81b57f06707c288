package asia.remix.stitchartfree;

/**
 * One pin of the board, at a pixel position.
 */
public class Pin {

    private int ix;
    private int iy;

    public Pin(int x, int y) {
        ix = x;
        iy = y;
    }

    public Pin(double x, double y) {
        this((int) Math.round(x), (int) Math.round(y));
    }

    public int getIx() {
        return ix;
    }

    public int getIy() {
        return iy;
    }
}
