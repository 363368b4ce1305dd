package nd.erp.sdk.ui;

/**
 * Stand-in for the ERP SDK's time-list widget (the maker's, not served). The attendance forms
 * only declare its selection listener; nothing here shows the widget or calls the listener, so
 * the listener holds no methods.
 */
public class ToDoTimeList {
	public interface OnItemSelectListener {
	}
}
