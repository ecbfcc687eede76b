package com.evrivo.developmentkit;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

/**
 * Runs two workers on their own threads and joins the first 8 bytes of each into a 16-byte seed.
 */
public final class SeedCollector implements ResultListener {

    public Object firstSeedWorker;
    public Object secondSeedWorker;
    public CountDownLatch countDownLatch;

    // 0 pairs FirstSeedWorker with SecondSeedWorker, any other value SplitSeedWorker with SecondSplitSeedWorker
    public final int classId;

    public SeedCollector(int classId) {
        this.classId = classId;
    }

    @Override
    public void onResult(int requestCode, byte[] result) {
        // Each worker calls this once. The bytes passed in are ignored; they are read from the
        // worker fields after the wait, and the latch makes those writes visible to this thread.
        countDownLatch.countDown();
    }

    public byte[] generateSeed(Context baseActivity) {
        byte[] seeds;

        // A null Context returns a new 16-byte array and starts no worker.
        if (baseActivity == null) {
            seeds = new byte[16];
            return seeds;
        } else if (classId == 0) {
            // The count of 2 matches the two workers, so await returns only after both have
            // reported.
            this.countDownLatch = new CountDownLatch(2);
            firstSeedWorker = new FirstSeedWorker();
            secondSeedWorker = new SecondSeedWorker();

            // listener is static, so it must be set before the thread starts, and one value is
            // shared by every collector in the process.
            FirstSeedWorker.listener = this;
            Thread firstThread = new Thread((FirstSeedWorker) firstSeedWorker);
            firstThread.start();

            SecondSeedWorker.listener = this;
            Thread secondThread = new Thread((SecondSeedWorker) secondSeedWorker);
            secondThread.start();

            try {
                this.countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Bytes 0-7 of the first worker become seed bytes 0-7, and the second worker's become
            // 8-15.
            seeds = ArrayWriter.slice(ArrayWriter.concat(ArrayWriter.slice((byte[]) ((FirstSeedWorker) firstSeedWorker).data, 0, 8), ArrayWriter.slice(((SecondSeedWorker) secondSeedWorker).seed, 0, 8)), 0, 16);
            return seeds;
        } else {
            this.countDownLatch = new CountDownLatch(2);
            firstSeedWorker = new SplitSeedWorker();
            secondSeedWorker = new SecondSplitSeedWorker();

            SplitSeedWorker.listener = this;
            Thread firstThread = new Thread((SplitSeedWorker) firstSeedWorker);
            firstThread.start();

            SecondSplitSeedWorker.listener = this;
            Thread secondThread = new Thread((SecondSplitSeedWorker) secondSeedWorker);
            secondThread.start();

            try {
                this.countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            seeds = ArrayWriter.slice(ArrayWriter.concat(ArrayWriter.slice((byte[]) ((SplitSeedWorker) firstSeedWorker).context, 0, 8), ArrayWriter.slice((byte[]) ((SecondSplitSeedWorker) secondSeedWorker).data, 0, 8)), 0, 16);
            return seeds;
        }
    }
}
