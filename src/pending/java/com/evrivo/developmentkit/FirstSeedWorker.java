package com.evrivo.developmentkit;

import com.google.android.play.core.assetpacks.au;

/**
 * classId 0 fills data with 16 bytes and reports the first 8 to listener with code 11. classId 1
 * only calls s() on the held au and reports nothing.
 */
public final class FirstSeedWorker implements Runnable {

    public Object data;

    /**
     * Must refer to a SeedCollector, because run casts it.
     */
    public static ResultListener listener;

    // 0 computes a seed part, 1 runs the helper held in data
    public final int classId;

    public FirstSeedWorker(au splitInstallManager) {
        this.classId = 1;
        this.data = splitInstallManager;
    }

    /**
     * Math.random() is below 1, so % 22.0 leaves it unchanged, and the int cast of 6.x always
     * gives 6.
     */
    public byte randomByte() {
        return (byte) (int) (Math.random() % 22.0 + 6.0);
    }

    @Override
    public void run() {
        switch (classId) {
            case 0: {

                // Step 1-1
                int rI1 = Math.abs(randomByte());
                // With randomByte() fixed at 6, rI1 is 6 and rI2 is 36, so Step 2-2 gives rI4 = 38
                // and rI5 = 74.
                int rI2 = Math.abs(Math.abs(randomByte()) * rI1);
                randomByte();

                byte rByte1;
                byte rByte2;

                // Step 1-2
                while (true) {
                    // Each draw is int(sqrt(22)·r + sqrt(6)), from 2 to 7. The loop repeats until
                    // rByte1 ≥ rByte2, then rByte2 gains 0 to rByte1−1, so it ends between 2 and
                    // 13.
                    rByte1 = (byte) (int) (Math.sqrt(22.0) * Math.random() + Math.sqrt(6.0));
                    rByte2 = (byte) (int) (Math.sqrt(22.0) * Math.random() + Math.sqrt(6.0));
                    if (rByte1 >= rByte2) {
                        rByte2 = (byte) (rByte2 + (int) (Math.random() * (rByte1)));
                        break;
                    }
                }

                // Step 1
                data = new byte[16];

                // Step 2-1
                if (rI2 >= 105) {
                    if (rI2 > Math.pow(5, 2)) {

                        ((byte[]) data)[6] = (byte) (((byte[]) data)[6] + (1 / Math.pow((rI2 * 2 + 1), 2)));

                        rI2++;
                    } else if (rI2 % 2 == (rByte2 * rByte2 * (rByte2 + 1) * (rByte2 + 1) % 4)) {

                        ((byte[]) data)[1] = (byte) (((byte[]) data)[1] + (1 / Math.pow((rI2 * 2 + 1), 2)));

                    }
                }

                // Step 2-2
                int rI4 = rI2 + 1 + 1;

                int rI5 = rI2 + rI4;

                // Step 3-1
                ((byte[]) data)[0] = (byte) (rI5 / rI4);

                ((byte[]) data)[SeedMath.index(rI5)] = (byte) (SeedMath.level(rI4) + 200);

                ((byte[]) data)[5] = (byte) (int) (Math.pow(SeedMath.power((float) rI4, (int) rByte2), 3.0) - 26.0);

                ((byte[]) data)[7] = (byte) (SeedMath.level(rByte2) * 8);

                // Step 3-2
                for (int i = 0; i < 3; i++) {

                    // Step 4
                    if (rI4 < 105) {
                        // With rI4 at 38, this branch runs on every pass, so rI5 leaves the loop
                        // as 77.
                        rI5++;
                    } else if (rI4 > Math.pow(5, 2)) {

                        ((byte[]) data)[6] = (byte) (((byte[]) data)[6] + (1 / Math.pow((rI4 * 2 + 1), 2)));

                        rI4++;
                    } else if (rI4 % 2 == (rByte2 * rByte2 * (rByte2 + 1) * (rByte2 + 1) % 4)) {

                        ((byte[]) data)[1] = (byte) (((byte[]) data)[1] + (1 / Math.pow((rI4 * 2 + 1), 2)));

                    }

                    // Step 5
                    ((byte[]) data)[7]--;

                }

                // Step 6-1
                ((byte[]) data)[SeedMath.power((float) rI1, rI4)] = 9;

                ((byte[]) data)[2] = 100;

                // Step 6-2
                int product = rI4 * rI5;
                // A zero divisor or an index outside 0..15 throws here. The catch then writes its
                // own bytes at the pair index and at byte 4.
                try {
                    if ((product - rI5) / SeedMath.index(rI1) == 12) {
                        int sum = 0;
                        while (rI4 > 0) {
                            // Each term 1/rI4^4 is below 1 until rI4 reaches 1, and the int cast
                            // drops fractions. So sum stays 0 until the last pass makes it 1.
                            sum = (int) (1.0 / Math.pow(rI4, 4.0) + sum);
                            rI4--;
                            ((byte[]) data)[(rI4 % ((byte[]) data).length)] = (byte) sum;
                        }

                        if (100.0 - Math.pow(3.14f, 4.0) / 90.0 / sum * 100.0 < 1.0) {
                            rI5 = (int) (-1.0 / Math.pow((rI4 * 2 + 1), 2.0));

                        }
                    }
                } catch (Exception e) {
                    ((byte[]) data)[SeedMath.pairIndex(rI4, rI5)] = (byte) (86 - SeedMath.factor(rByte2));
                    int quotient = rI4 / (rByte2 + 1);
                    int weight = rI4 * 2 + quotient % rI1;
                    ((byte[]) data)[4] = (byte) (SeedMath.index(quotient + 12) * weight + 38);

                }

                ((byte[]) data)[1] = (byte) (((byte[]) data)[SeedMath.index(rI5)] + 29);

                ((SeedCollector) listener).onResult(11, ArrayWriter.slice(((byte[]) data), 0, 8));
                // Returning here keeps the default branch, which casts data to au, from running on
                // the byte array.
                return;
            }
            default:
                ((au) data).s();
                return;
        }
    }

    public FirstSeedWorker() {
        classId = 0;
    }

}
