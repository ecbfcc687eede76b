package com.evrivo.developmentkit;

/**
 * Fills seed with 16 bytes and reports the first 8 to listener with code 22. It uses the same
 * draws as FirstSeedWorker but different byte formulas.
 */
public final class SecondSeedWorker implements Runnable {

    public byte[] seed;

    public static ResultListener listener;

    public byte randomByte() {
        // Always returns 6: Math.random() is below 1, so % 22.0 changes nothing, and the int cast
        // of 6.x drops the fraction.
        return (byte) (int) (Math.random() % 22.0 + 6.0);
    }

    @Override
    public void run() {

        // Step 1-1
        int rI1 = Math.abs(randomByte());
        // Here rI1 = 6 and rI2 = 36. That gives rI4 = 38 and rI5 = 74 at Step 2-2, and rI5 = 77
        // after the three passes below.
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
        seed = new byte[16];

        // Step 2-1
        if (rI2 >= 105) {
            if (rI2 > Math.pow(5, 2)) {

                seed[6] = (byte) (seed[6] + (1 / Math.pow((rI2 * 2 + 1), 2)));

                rI2++;
            } else if (rI2 % 2 == (rByte2 * rByte2 * (rByte2 + 1) * (rByte2 + 1) % 4)) {

                seed[1] = (byte) (seed[1] + (1 / Math.pow((rI2 * 2 + 1), 2)));

            }
        }

        // Step 2-2
        int rI4 = rI2 + 1 + 1;

        int rI5 = rI2 + rI4;

        // Step 3-1
        seed[0] = (byte) (rI5 / rI4);

        // Adding 229 can overflow a byte; the cast wraps by 256, so a level of 0 stores −27.
        seed[SeedMath.index(rI5)] = (byte) (SeedMath.level(rI4) + 29 + 200);

        seed[5] = (byte) (SeedMath.factor(rByte2) * 227);

        // Starts at 39, and Step 5 decrements it three times, leaving 36.
        seed[7] = 39;

        // Step 3-2
        for (int i = 0; i < 3; i++) {

            // Step 4
            if (rI4 < 105) {
                rI5++;
            } else if (rI4 > Math.pow(5, 2)) {

                seed[6] = (byte) (seed[6] + (1 / Math.pow((rI4 * 2 + 1), 2)));

                rI4++;
            } else if (rI4 % 2 == (rByte2 * rByte2 * (rByte2 + 1) * (rByte2 + 1) % 4)) {

                seed[1] = (byte) (seed[1] + (1 / Math.pow((rI4 * 2 + 1), 2)));

            }

            // Step 5
            seed[7]--;

        }

        // Step 6-1
        seed[SeedMath.power((float) rI1, rI4)] = (byte) (seed[SeedMath.index(rI5)] - 17);

        seed[2] = (byte) (SeedMath.power((float) rI4, rI5) + 3);

        // Step 6-2
        try {
            // A zero from SeedMath.index or an index outside 0..15 lands in the catch, which sets
            // the pair index to −123 and rewrites byte 4.
            if ((rI4 * rI5 - rI5) / SeedMath.index(rI1) == 12) {
                int sum = 0;
                while (rI4 > 0) {
                    sum = (int) (1.0 / Math.pow(rI4, 4.0) + sum);
                    rI4--;
                    seed[(rI4 % seed.length)] = (byte) sum;
                }

                if (100.0 - Math.pow(3.14f, 4.0) / 90.0 / sum * 100.0 < 1.0) {
                    rI5 = (int) (-1.0 / Math.pow((rI4 * 2 + 1), 2.0));

                }
            }
        } catch (Exception e) {
            seed[SeedMath.pairIndex(rI4, rI5)] = -123;
            int quotient = rI4 / (rByte2 + 1);
            int weight = rI4 * 2 + quotient % rI1;
            seed[4] = (byte) (SeedMath.index(quotient + 12) * weight + 54);

        }

        // Runs after every other write, so earlier values at index 1 never reach the result.
        seed[1] = (byte) (SeedMath.pairIndex(rI4, rI5) * 63 + 2);

        ((SeedCollector) listener).onResult(22, ArrayWriter.slice(seed, 0, 8));
    }

}
