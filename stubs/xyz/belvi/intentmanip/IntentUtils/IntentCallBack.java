/* Stand-in for the intentmanip library (not served by the registries here): only what this app calls. */
package xyz.belvi.intentmanip.IntentUtils;

public class IntentCallBack {
    public interface ResolvedIntentListener<T> {
        void onIntentSelected(T selectedItem);
    }
}
