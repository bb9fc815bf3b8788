package tech.melsavio.quanlydothithuduc.Model;

/**
 * An issue category; its id is its index in MyApplication.ALL_CATEGORY, -1 for the "choose" entry.
 */
public class Category {
    private int id;
    private String name;

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The spinner shows this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
