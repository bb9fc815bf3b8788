/*
 * Holds the account returned by the login call; it has no setters, so the role and level stay as
 * the server sent them.
 */
package tech.melsavio.quanlydothithuduc.Model;

/**
 * The signed-in user as the server sends it.
 */
public class User {
    private int id;
    private String username;
    private String role;
    private String level;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getRole() {
        return role;
    }

    public String getLevel() {
        return level;
    }
}
