/*
 * Keeps the selected action index in range after beginFrame, and forwards events to InputRender
 * before giving each one a region and vertical offset.
 */
package app.codec4;

public class FrameUpdate extends BaseFrameUpdate {

	/**
	 * 主循环更新
	 */
	public final void updateFrame() {
		beginFrame();
		if (!InputRender.isUpdateInput) {
			// 没有可选动作时清空选择，越界时回到第一个
			if (UserActionList.size() == 0) {
				userAction = -1;
			}
			// With three actions and userAction 3, this resets to 0; with none, the -1 set above
			// stays, since -1 >= 0 fails.
			if (userAction >= UserActionList.size()) {
				userAction = 0;
			}
		}
	}

	public void onPause() {

	}

	public void onResume() {

	}

	public void onEvent(EventObject event) {

	}

	/**
	 * 转发事件，并设置其区域与纵向偏移。
	 * @param event 要转发的事件
	 */
	public final void dispatchEvent(FrameEvent event) {
		InputRender.dispatch(event);

		// Set only after InputRender.dispatch has been called.
		event.setRegion(areaX, areaY + areaOffset - 1, areaWidth, areaHeight - areaMargin);
		event.translate(0, -Viewport.offsetY);
	}

}
