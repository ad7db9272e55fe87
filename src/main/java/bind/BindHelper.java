package bind;

/**
 * 绑定手机页的辅助对象
 */
public interface BindHelper {
}
