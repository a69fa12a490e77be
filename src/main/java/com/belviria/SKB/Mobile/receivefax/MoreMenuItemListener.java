/*
 * Sends a tap in the viewer's more-menu popup list to one viewer action, chosen by row position,
 * and then closes the popup.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.view.View;
import android.widget.AdapterView;

class MoreMenuItemListener implements AdapterView.OnItemClickListener {
    final ReceiveviewerActivity activity;

    MoreMenuItemListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // '더보기' 메뉴 중 팝업 리스트뷰 항목 선택 시
        switch (position) {
            case 0:
                activity.checkPermissions();
                break;
            case 1:
                activity.showMoveFolderDialog();
                break;
            case 2:
                activity.showDeleteDialog();
                break;
            case 3:
                activity.showRejectDialog();
                break;
            // Any position above 3 returns early, which skips the dismiss below and leaves the
            // popup open.
            default:
                return;
        }

        // 팝업 메뉴 닫기
        activity.moreMenu.dismiss();
    }
}
