package ir.util;

/** Result codes of the QuickSet SDK: 0 success, 1 failure or not ready, 18 blocked by device policy. */
public final class ResultCodes {
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int BLOCKED_BY_POLICY = 18;

    private ResultCodes() {
    }

    /** A negative service answer counts as a failure. */
    public static int toResult(int code) {
        // Example: -3 becomes 1 (FAILED), while 0, 1, 18 and other non-negative codes pass through
        // unchanged.
        return code < 0 ? FAILED : code;
    }

    public static String describe(int result) {
        switch (result) {
            case SUCCESS: return "success";
            case FAILED: return "failed";
            case BLOCKED_BY_POLICY: return "blocked by device policy";
            // Unknown codes still get readable text, such as "result 7".
            default: return "result " + result;
        }
    }
}
