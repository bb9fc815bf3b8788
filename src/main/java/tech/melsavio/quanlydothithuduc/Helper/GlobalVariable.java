package tech.melsavio.quanlydothithuduc.Helper;

import java.util.HashMap;
import java.util.Map;

import tech.melsavio.quanlydothithuduc.Model.User;

/**
 * State shared by the screens: the signed-in user, the ward names by id, and whether the lists
 * must reload.
 */
public class GlobalVariable {
    public static boolean needRefresh = false;
    public static User user_global;
    public static Map<String, String> mapIDAndWard = new HashMap<>();
    /**
     * Label of each log activity code.
     */
    public static Map<String, String> activityState = new HashMap<>();

    static {
        activityState.put("update", "Báo cáo tiến độ");
        activityState.put("command", "Chỉ đạo");
        activityState.put("check", "Duyệt");
        activityState.put("return", "Yêu cầu kiểm tra lại");
        activityState.put("category", "Chuyển lĩnh vực");
        activityState.put("spam", "Phản ánh ảo");
        activityState.put("deadline", "Gia hạn");
        activityState.put("area", "Chuyển đơn vị");
    }
}
