/*
 * Holds five status counts (total, processing, pending, finished, waiting) as plain ints with
 * getters and setters. Nothing sums or validates them, so total is only what the caller passes in.
 */
package tech.melsavio.quanlydothithuduc.Model;

public class StatusStatistic {
    private int total=0;
    private int processing=0;
    private int pending=0;
    private int finished=0;
    private int waiting=0;

    public int getWaiting() {
        return waiting;
    }

    public void setWaiting(int waiting) {
        this.waiting = waiting;
    }

    /**
     * Takes four counts only; waiting keeps its initial 0 unless setWaiting is called afterwards.
     */
    public StatusStatistic(int total, int processing, int pending, int finished) {
        this.total = total;
        this.processing = processing;
        this.pending = pending;
        this.finished = finished;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getProcessing() {
        return processing;
    }

    public void setProcessing(int processing) {
        this.processing = processing;
    }

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }
}
