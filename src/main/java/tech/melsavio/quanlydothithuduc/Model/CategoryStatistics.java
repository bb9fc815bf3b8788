/*
 * Holds one category's issue counts as a value that never changes after construction. The
 * constructor sets every field once and the class offers only getters, so a new figure needs a new
 * instance.
 */
package tech.melsavio.quanlydothithuduc.Model;

/**
 * Issue counts of one category; category holds its name.
 */
public class CategoryStatistics {
    private int total;
    private String category;
    private int resolve;
    private int resolving;
    private int resolvePending;
    private int overdue;
    private int spam;
    private int id;

    /**
     * Arguments follow the field order, with the category name second and the id last. The six
     * ints are positional, so swapping two counts still compiles and silently shows wrong figures.
     */
    public CategoryStatistics(int total, String category, int resolve, int resolving, int resolvePending,
                              int overdue, int spam, int id) {
        this.total = total;
        this.category = category;
        this.resolve = resolve;
        this.resolving = resolving;
        this.resolvePending = resolvePending;
        this.overdue = overdue;
        this.spam = spam;
        this.id = id;
    }

    public int getTotal() {
        return total;
    }

    public String getCategory() {
        return category;
    }

    public int getResolve() {
        return resolve;
    }

    public int getResolving() {
        return resolving;
    }

    public int getResolvePending() {
        return resolvePending;
    }

    public int getOverdue() {
        return overdue;
    }

    public int getSpam() {
        return spam;
    }

    public int getId() {
        return id;
    }
}
