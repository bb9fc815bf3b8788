package tech.melsavio.quanlydothithuduc.Fragment;

/**
 * Told by CheckAgainDialog whether its request went through.
 */
public interface SendDeclineListener {
    void onSucess();

    void onFail();
}
