package tech.melsavio.quanlydothithuduc.Application;

import android.app.Application;
import android.graphics.Color;

import com.blankj.utilcode.util.Utils;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.ralphpina.permissionsmanager.PermissionsManager;

import ss.com.bannerslider.Slider;

import tech.melsavio.quanlydothithuduc.Adapter.PicassoImageLoadingService;
import tech.melsavio.quanlydothithuduc.Helper.GlobalVariable;
import tech.melsavio.quanlydothithuduc.Helper.StorageHelper;
import tech.melsavio.quanlydothithuduc.Model.Category;
import tech.melsavio.quanlydothithuduc.R;

/**
 * Sets up what the screens read statically: categories, state backgrounds, ward names, storage
 * and the signed-in user, and the slider's image loader.
 */
public class MyApplication extends Application {
    /**
     * Index equals category id; index 0 is the "choose" entry with id -1.
     */
    public static List<Category> ALL_CATEGORY = new ArrayList<>();
    /**
     * One background colour per issue state: a light tint of the state's text colour.
     */
    public static List<Integer> BG = new ArrayList<>();
    public static Gson gson = new Gson();
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        FirebaseApp.initializeApp(this);
        PermissionsManager.init(this);

        ALL_CATEGORY.clear();
        String[] categories = getResources().getStringArray(R.array.category_array_sp);
        for (int i = 0; i < categories.length; i++) {
            ALL_CATEGORY.add(new Category(i == 0 ? -1 : i, categories[i]));
        }

        BG.clear();
        for (String color : getResources().getStringArray(R.array.issue_color_state_array)) {
            BG.add(Color.parseColor(color) & 0x33FFFFFF);
        }

        String[] wardIds = getResources().getStringArray(R.array.ward_id_array);
        String[] wardNames = getResources().getStringArray(R.array.ward_name_array);
        for (int i = 0; i < wardIds.length; i++) {
            GlobalVariable.mapIDAndWard.put(wardIds[i], wardNames[i]);
        }

        StorageHelper.init(this);
        GlobalVariable.user_global = StorageHelper.fetchUserInfo();
        Slider.init(new PicassoImageLoadingService(this));
    }
}
