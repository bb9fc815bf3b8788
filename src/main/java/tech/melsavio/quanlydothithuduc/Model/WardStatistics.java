/*
 * Holds one ward's name and issue counts, each set once by the constructor and never changed
 * afterward.
 */
package tech.melsavio.quanlydothithuduc.Model;

/**
 * Issue counts of one ward.
 */
public class WardStatistics {
    private String name;
    private int total;
    private int isProcessing;
    private int resolved;
    private int overdue;

    /**
     * The counts follow the name in field order: total, in progress, resolved, overdue.
     */
    public WardStatistics(String name, int total, int isProcessing, int resolved, int overdue) {
        this.name = name;
        this.total = total;
        this.isProcessing = isProcessing;
        this.resolved = resolved;
        this.overdue = overdue;
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public int getIsProcessing() {
        return isProcessing;
    }
}
