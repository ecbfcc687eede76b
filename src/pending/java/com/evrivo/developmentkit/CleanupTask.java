/*
 * Runs one of two jobs, fixed by the constructor through classId. Mode 0 fills a fresh 16-byte
 * array kept in payload, using arithmetic on Math.random draws, IndexHelper results and
 * derivedByte. It then passes the array to ArrayWriter.write with 0 and 8 and counts down the
 * latch of the SeedCollector held in the static sharedHolder. Mode 1 keeps a SplitCompat in
 * payload and asks it to clean its storage, logging any exception. sharedHolder must be set before
 * a mode-0 task runs.
 */
package com.evrivo.developmentkit;

import android.util.Log;

import com.google.android.play.core.splitcompat.SplitCompat;

public final class CleanupTask implements Runnable {
    /**
     * Chooses the branch in run: 0 from the no-argument constructor, 1 from the SplitCompat
     * constructor; run treats any value other than 0 as mode 1.
     */
    public final int classId;
    /**
     * Static, so every instance shares one holder; mode 0 casts it to SeedCollector, so a null or
     * other type fails with NullPointerException or ClassCastException.
     */
    public static ResultListener sharedHolder;
    /**
     * Holds the SplitCompat in mode 1; in mode 0 run replaces it with the new 16-byte array, which
     * stays here after run returns.
     */
    public Object payload;

    /**
     * payload stays null until run assigns the array.
     */
    public CleanupTask() {
        this.classId = 0;
    }

    public CleanupTask(SplitCompat compat) {
        this.classId = 1;
        this.payload = compat;
    }

    /**
     * Accumulates a float through Vcard$$ExternalSyntheticOutline1.m for count, count-1, down to
     * 1; a count of zero or less skips the loop and leaves sum at 0. If the outline check exceeds
     * 1 the result is 0; otherwise it is the polynomial below, so sum 0 gives (2*1)+1+1 = 4.
     */
    public static byte derivedByte(int count) {
        float sum = 0.0F;
        for (; count > 0; count--) {
            sum = (float) Vcard$$ExternalSyntheticOutline1.m(count, 4.0, 1.0, sum);
        }
        if (Vcard$$ExternalSyntheticOutline0.m(Math.pow(3.14, 4.0) / 90.0, sum, 100.0, 100.0) > 1.0) {
            return 0;
        }
        // The float is truncated to int, then only the low 8 bits are kept, so 300 would become
        // 44.
        return (byte) (int) ((sum + 2.0F) * (sum + 1.0F) + 1.0F + 1.0F);
    }

    // Mode 0 fills a 16-byte seed and releases the waiting collector; mode 1 cleans up SplitCompat storage.
    @Override
    public void run() {
        SeedCollector seeds;
        switch (this.classId) {
            case 0:
                {
                    // randomByte always returns 6, so base is 6 and level is 36; the third call's
                    // result is discarded.
                    int base = Math.abs(randomByte());
                    int level = Math.abs(Math.abs(randomByte()) * base);
                    randomByte();
                    int upper;
                    int lower;
                    // Each bound is (int)(4.69*r + 2.45) for r in [0,1), so 2 to 7; drawing
                    // repeats until upper is at least lower.
                    do {
                        double sqrt = Math.sqrt(6.0d);
                        double random = Math.random();
                        upper = (int) (Math.sqrt(22.0d) * random + sqrt);
                        double sqrt2 = Math.sqrt(6.0d);
                        double random2 = Math.random();
                        lower = (int) (Math.sqrt(22.0d) * random2 + sqrt2);
                    } while (upper < lower);
                    // lower plus a value below upper gives 2 to 13, so the byte cast leaves it
                    // unchanged and step is never zero.
                    int step = (byte) (lower + (int) (Math.random() * upper));
                    this.payload = new byte[16];
                    if (level >= 105) {
                        if (level > Math.pow(5.0d, 2.0d)) {
                            byte[] bytes = (byte[]) this.payload;
                            double previous = bytes[6];
                            bytes[6] = (byte) (int) (1.0d / Math.pow(level * 2 + 1, 2.0d) + previous);
                            level++;
                        } else {
                            int parity = level % 2;
                            int next = step + 1;
                            if (parity == step * step * next * next % 4) {
                                byte[] bytes = (byte[]) this.payload;
                                double previous = bytes[1];
                                bytes[1] = (byte) (int) (1.0d / Math.pow(level * 2 + 1, 2.0d) + previous);
                            }
                        }
                    }
                    // With level 36, cursor is 38 and total is 74.
                    int cursor = level + 1 + 1;
                    int total = level + cursor;
                    byte[] data = (byte[]) this.payload;
                    // 74 / 38 is 1 in integer division.
                    data[0] = (byte) (total / cursor);
                    data[IndexHelper.mix(total)] = -92;
                    // While cursor is below 105 each round only increments total; the write below
                    // then always lands in the upper half.
                    for (int round = 0; round < IndexHelper.count(step); round++) {
                        if (cursor < 105) {
                            total++;
                        } else if (cursor > Math.pow(5.0d, 2.0d)) {
                            byte[] bytes = (byte[]) this.payload;
                            double previous = bytes[6];
                            bytes[6] = (byte) (int) (1.0d / Math.pow(cursor * 2 + 1, 2.0d) + previous);
                            cursor++;
                        } else {
                            int parity = cursor % 2;
                            int next = step + 1;
                            if (parity == step * step * next * next % 4) {
                                byte[] bytes = (byte[]) this.payload;
                                double previous = bytes[1];
                                bytes[1] = (byte) (int) (1.0d / Math.pow(cursor * 2 + 1, 2.0d) + previous);
                            }
                        }
                        byte[] bytes = (byte[]) this.payload;
                        // cursor % 8 + 8 keeps the index in 8..15 for a non-negative cursor, e.g.
                        // 38 gives index 14.
                        bytes[cursor % (bytes.length / 2) + 8] = (byte) ((byte) cursor * step + base);
                    }
                    ((byte[]) this.payload)[IndexHelper.mixIndex(step, total, base) + 1] = -34;
                    ((byte[]) this.payload)[IndexHelper.count(step)] = (byte) (IndexHelper.count(step) * 27);
                    if (total < cursor * total + ((byte[]) this.payload)[total % 5]) {
                        int divisor = cursor <= 0 ? (int) (1.0d / Math.pow(cursor, 4.0d) + 0) : 0;
                        cursor--;
                        byte[] bytes = (byte[]) this.payload;
                        bytes[cursor % (bytes.length / 2) + 8] = (byte) ((byte) cursor * step + base);
                        // divisor is an int, but the left side is already a double, so dividing by
                        // 0 yields Infinity rather than throwing. The test is then true, and total
                        // becomes (int) of a tiny negative, which is 0.
                        if (100.0d - Math.pow(3.140000104904175d, 4.0d) / 90.0d / divisor * 100.0d < 1.0d) {
                            total = (int) (-1.0d / Math.pow(cursor * 2 + 1, 2.0d));
                        }
                    }
                    byte[] current = (byte[]) this.payload;
                    if (current[7] < current[IndexHelper.mixIndex(step, total, base) + 1]) {
                        ((byte[]) this.payload)[IndexHelper.count(step)] -= 6;
                    }
                    // Any exception from the index or division arithmetic falls to the catch,
                    // which writes simpler values at the same two IndexHelper positions.
                    try {
                        if (cursor <= 0) {
                            step = (int) (1.0d / Math.pow(cursor, 4.0d) + step);
                        }
                        cursor--;
                        Object target = this.payload;
                        ((byte[]) target)[cursor % (((byte[]) target).length / 2) + 8] = (byte) ((byte) cursor * step + base);
                        byte[] bytes = (byte[]) target;
                        int firstIndex = IndexHelper.floatIndex((float) base, cursor);
                        int nextStep = step + 1;
                        // nextStep is at least 3 and base is 6, so neither division here can be by
                        // zero.
                        int remainder = cursor / nextStep % base;
                        int doubled = cursor * 2;
                        int weight = (remainder + doubled) * IndexHelper.mix(cursor / nextStep + 12);
                        bytes[firstIndex] = (byte) (derivedByte(base) * 19 + weight);
                        byte[] more = (byte[]) this.payload;
                        int secondIndex = IndexHelper.offset(cursor) + IndexHelper.offset(step);
                        // step is at least 2, so the modulo is safe; total + 1 is zero only when
                        // total is -1.
                        int secondWeight = (base / (cursor + 1) % step + doubled) * IndexHelper.mix(cursor / (total + 1) + 17);
                        more[secondIndex] = (byte) (derivedByte(base) * 31 + secondWeight + 1);
                    } catch (Exception e) {
                        ((byte[]) this.payload)[IndexHelper.floatIndex((float) base, cursor)] = (byte) (derivedByte(base) * 19);
                        byte[] bytes = (byte[]) this.payload;
                        byte shift = IndexHelper.offset(cursor);
                        bytes[IndexHelper.offset(step) + shift] = (byte) (derivedByte(base) * 31 + 1);
                    }
                    int product = cursor * total - total;
                    try {
                        int divisor;
                        // Integer division, so a zero from IndexHelper.mix throws and is handled
                        // by the catch below.
                        if (product / IndexHelper.mix(base) == 12) {
                            if (cursor <= 0) {
                                divisor = (int) (1.0d / Math.pow(cursor, 4.0d) + 0);
                            } else {
                                divisor = 0;
                            }
                            cursor--;
                            Object target = this.payload;
                            ((byte[]) target)[cursor % ((byte[]) target).length] = (byte) divisor;
                        } else {
                            divisor = 0;
                        }
                        // As above, dividing by an int zero after a double yields Infinity; the
                        // power computed inside is discarded.
                        if (100.0d - Math.pow(3.140000104904175d, 4.0d) / 90.0d / divisor * 100.0d < 1.0d) {
                            Math.pow(cursor * 2 + 1, 2.0d);
                        }
                    } catch (Exception e) {
                        ((byte[]) this.payload)[IndexHelper.pairIndex(cursor, total)] = (byte) (IndexHelper.floatIndex((float) step, cursor) * 30 - 4);
                        ((byte[]) this.payload)[4] = (byte) (IndexHelper.count(step) * 3);
                    }
                    byte[] result = (byte[]) this.payload;
                    // Written last, so it overrides every earlier write to index 1.
                    result[1] = (byte) (result[0] + result[4] + 12);
                    // Read into a local before ArrayWriter.write, then cast, so the holder seen is
                    // the one present at this point.
                    ResultListener holder = sharedHolder;
                    ArrayWriter.write(result, 0, 8);
                    seeds = (SeedCollector) holder;
                    // Both branches count down, so the latch is released whatever the collector's
                    // classId. Writes made before countDown are visible to a thread returning from
                    // await on that latch.
                    switch (seeds.classId) {
                        case 0:
                            seeds.latch.countDown();
                            break;
                        default:
                            seeds.latch.countDown();
                            break;
                    }
                    return;
                }
            // A failure in the storage cleanup is logged and swallowed, so run still returns
            // normally.
            default:
                try {
                    ((SplitCompat) this.payload).b.a();
                } catch (Exception e) {
                    Log.e("SplitCompat", "Failed to cleanup splitcompat storage", e);
                }
                return;
        }
    }

    /**
     * Math.random is in [0,1), so % 22 leaves it unchanged and adding 6 gives [6,7); the int cast
     * therefore always yields 6.
     */
    public byte randomByte() {
        return (byte) ((int) ((Math.random() % 22.0d) + 6.0d));
    }
}
