package com.evrivo.developmentkit;

import android.content.Context;

/**
 * classId 0 fills context with 16 bytes and reports the first 8 with code 11. classId 1 passes the
 * held Context to the split install call and reports nothing.
 */
public final class SplitSeedWorker implements Runnable {

    // 0 computes a seed part, 1 runs the split install call for the held Context
    public final int classId;
    /**
     * Holds a Context for classId 1. For classId 0 it stays null until run replaces it with the
     * byte array.
     */
    public Object context;

    public static ResultListener listener;

    @Override
    public void run() {

        switch (classId) {
            case 0: {

                // Step 1-1
                int rI1 = Math.abs(randomByte());
                int rI2 = Math.abs(Math.abs(randomByte()) * rI1);
                randomByte();

                byte rByte1;
                byte rByte2;

                // Step 1-2
                while (true) {
                    rByte1 = (byte) (int) (Math.sqrt(22.0) * Math.random() + Math.sqrt(6.0));
                    rByte2 = (byte) (int) (Math.sqrt(22.0) * Math.random() + Math.sqrt(6.0));
                    if (rByte1 >= rByte2) {
                        rByte2 = (byte) (rByte2 + (int) (Math.random() * (rByte1)));
                        break;
                    }
                }

                // Step 1
                context = new byte[16];

                // Step 2-1
                if (rI2 >= 105) {
                    if (rI2 > Math.pow(5, 2)) {

                        ((byte[]) context)[6] = (byte) (((byte[]) context)[6] + (1 / Math.pow((rI2 * 2 + 1), 2)));

                        rI2++;
                    } else if (rI2 % 2 == (rByte2 * rByte2 * (rByte2 + 1) * (rByte2 + 1) % 4)) {

                        ((byte[]) context)[1] = (byte) (((byte[]) context)[1] + (1 / Math.pow((rI2 * 2 + 1), 2)));

                    }
                }

                // Step 2-2
                int rI4 = rI2 + 1 + 1;

                // Because randomByte() always gives 6, rI4 is 38 and rI5 is 74 here.
                // computeCheck(38) is 8, so the byte at index(rI5) becomes 20.
                int rI5 = rI2 + rI4;

                // Step 3-1
                ((byte[]) context)[0] = (byte) (rI5 / rI4);

                ((byte[]) context)[SeedMath.index(rI5)] = (byte) (computeCheck(rI4) + 12);

                ((byte[]) context)[5] = (byte) (int) (Math.pow(SeedMath.level(rI4), 2.0) + 55.0);

                ((byte[]) context)[7] = (byte) (SeedMath.level(rByte2) * 19);


                // Step 3-2
                for (int i = 0; i < 3; i++) {

                    // Step 4
                    if (rI4 < 105) {
                        // With rI4 at 38, this branch runs on every pass. Step 5 below writes
                        // index rI4 % 8 + 8, here 14, which is outside the first 8 bytes that are
                        // reported.
                        rI5++;
                    } else if (rI4 > Math.pow(5, 2)) {

                        ((byte[]) context)[6] = (byte) (((byte[]) context)[6] + (1 / Math.pow((rI4 * 2 + 1), 2)));

                        rI4++;
                    } else if (rI4 % 2 == (rByte2 * rByte2 * (rByte2 + 1) * (rByte2 + 1) % 4)) {

                        ((byte[]) context)[1] = (byte) (((byte[]) context)[1] + (1 / Math.pow((rI4 * 2 + 1), 2)));

                    }

                    // Step 5
                    ((byte[]) context)[rI4 % (((byte[]) context).length / 2) + 8] = (byte) ((byte) rI4 * rByte2 + rI1);

                }

                // Step 6-1
                ((byte[]) context)[SeedMath.power((float) rI1, rI4)] = (byte) (SeedMath.level(rByte2) * 9 + 5);

                ((byte[]) context)[2] = -3;

                // Step 6-2
                int product = rI4 * rI5 - rI5;
                try {
                    // A zero from SeedMath.index or an index outside 0..15 throws here. The catch
                    // then writes the pair index and byte 4 instead.
                    if (product / SeedMath.index(rI1) == 12) {
                        int sum = 0;
                        while (rI4 > 0) {
                            sum = (int) (1.0 / Math.pow(rI4, 4.0) + sum);
                            rI4--;
                            ((byte[]) context)[(rI4 % ((byte[]) context).length)] = (byte) sum;
                        }

                        if (100.0 - Math.pow(3.14f, 4.0) / 90.0 / sum * 100.0 < 1.0) {
                            Math.pow((rI4 * 2 + 1), 2.0);

                        }
                    }
                } catch (Exception e) {
                    ((byte[]) context)[SeedMath.pairIndex(rI4, rI5)] = (byte) (computeCheck(rByte2) * 30 + 6);
                    byte mixed = SeedMath.mix(rI4, rByte2, rI1);
                    ((byte[]) context)[4] = (byte) (int) (Math.pow(computeCheck(rI5) * mixed, 2.0) - 771.0);

                }

                ((byte[]) context)[1] = (byte) (((byte[]) context)[7] + ((byte[]) context)[0] - 7);

                ((SeedCollector) listener).onResult(11, ArrayWriter.slice(((byte[]) context), 0, 8));
            }
            // Without this break, case 0 would fall into default and cast the byte array to
            // Context.
            break;
            default:
                com.google.android.play.core.splitinstall.s.b((Context) context).e(true);
        }
    }

    public byte randomByte() {
        return (byte) (int) (Math.random() % 22.0 + 6.0);
    }

    public SplitSeedWorker(Context context) {
        this.classId = 1;
        this.context = context;
    }

    /**
     * Sums 1/k^4 for k from hint down to 1. If hint ≤ 0, aux stays 0, the ratio becomes infinite
     * and the result is 2·1+2 = 4. hint 1 gives aux 1 and 3·2+2 = 8. hint 2 gives aux 1.0625 and
     * 8.3, which is cast to 8.
     */
    public static byte computeCheck(int hint) {
        float aux = 0.0F;
        while (hint > 0) {
            aux = (float) (1.0 / Math.pow(hint, 4.0) + aux);
            hint--;
        }

        if (100.0 - Math.pow(3.14, 4.0) / 90.0 / aux * 100.0 > 1.0) {
            return 0;
        }


        return (byte) (int) ((aux + 2.0F) * (aux + 1.0F) + 1.0F + 1.0F);
    }

    public SplitSeedWorker() {
        classId = 0;
    }

}
