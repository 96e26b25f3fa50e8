// Stand-in for the host's statistics server: the length of the intervals views are counted in.
package com.polopoly.statistics.time;

public class TimeResolution {
    private static final int[] IDS = { 4, 8, 16 };
    private static final String[] NAMES = { "hour", "day", "week" };
    private static final long[] LENGTHS = { 3600000L, 86400000L, 604800000L };

    private final long intervalLength;

    public TimeResolution(int id) {
        intervalLength = LENGTHS[indexOf(id)];
    }

    public static int parseResolutionName(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return IDS[i];
            }
        }
        throw new IllegalArgumentException("Unknown resolution " + name);
    }

    private static int indexOf(int id) {
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == id) {
                return i;
            }
        }
        throw new IllegalArgumentException("Unknown resolution " + id);
    }

    public long getIntervalLength() {
        return intervalLength;
    }
}
