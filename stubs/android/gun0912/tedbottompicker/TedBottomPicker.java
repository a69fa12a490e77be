// Stand-in for the TedBottomPicker photo picker: a dialog at the bottom of the screen listing the device's
// images (MediaStore, newest first); a tap picks one, or in multi mode toggles it until the complete button.
package gun0912.tedbottompicker;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;

public class TedBottomPicker extends DialogFragment {

    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    public interface OnMultiImageSelectedListener {
        void onImagesSelected(ArrayList<Uri> uriList);
    }

    private static final int CELL_DP = 110;

    private Builder builder;
    private final ArrayList<Uri> images = new ArrayList<>();
    private final ArrayList<Uri> selected = new ArrayList<>();
    private Bitmap[] thumbnails;
    private TextView selectionText;
    private ImageAdapter adapter;

    public TedBottomPicker() {
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "TedBottomPicker");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (builder == null) { // recreated by the system: the listeners are gone
            dismissAllowingStateLoss();
            return null;
        }
        Context context = requireContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        if (builder.showTitle) {
            TextView title = new TextView(context);
            title.setText("사진 선택");
            title.setTextColor(Color.BLACK);
            title.setTextSize(18);
            title.setPadding(pad, pad, pad, pad);
            root.addView(title);
        }
        if (builder.onMultiImageSelectedListener != null) {
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            selectionText = new TextView(context);
            selectionText.setTextColor(Color.DKGRAY);
            selectionText.setPadding(pad, 0, pad, 0);
            bar.addView(selectionText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button complete = new Button(context);
            complete.setText(builder.completeButtonText);
            complete.setOnClickListener(v -> {
                ArrayList<Uri> result = new ArrayList<>(selected);
                dismiss();
                builder.onMultiImageSelectedListener.onImagesSelected(result);
            });
            bar.addView(complete);
            root.addView(bar);
            updateSelectionText();
        }

        loadImages(context);
        thumbnails = new Bitmap[images.size()];
        GridView grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth((int) (CELL_DP * density));
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setVerticalSpacing(pad / 2);
        grid.setHorizontalSpacing(pad / 2);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onImageTapped(images.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            int screen = getResources().getDisplayMetrics().heightPixels;
            window.setGravity(Gravity.BOTTOM);
            // The picker is a plain dialog window pinned to the bottom at one fixed height, either
            // peekHeight capped at the screen height or half the screen; unlike the library's
            // bottom sheet, it cannot be dragged taller.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    builder != null && builder.peekHeight > 0 ? Math.min(builder.peekHeight, screen) : screen / 2);
        }
    }

    private void loadImages(Context context) {
        images.clear();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && images.size() < builder.previewMaxCount && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    images.add(Uri.fromFile(new File(path)));
                }
            }
        } catch (SecurityException e) { // storage permission not granted: nothing to list
        }
    }

    private void onImageTapped(Uri uri) {
        if (builder.onMultiImageSelectedListener == null) {
            dismiss();
            if (builder.onImageSelectedListener != null) {
                builder.onImageSelectedListener.onImageSelected(uri);
            }
            return;
        }
        if (selected.contains(uri)) {
            selected.remove(uri);
        } else if (selected.size() >= builder.selectMaxCount) {
            if (builder.selectMaxCountErrorText != null) {
                Toast.makeText(requireContext(), builder.selectMaxCountErrorText, Toast.LENGTH_SHORT).show();
            }
            return;
        } else {
            selected.add(uri);
        }
        updateSelectionText();
        adapter.notifyDataSetChanged();
    }

    private void updateSelectionText() {
        if (selected.isEmpty()) {
            selectionText.setText(builder.emptySelectionText);
        } else if (builder.selectMaxCount < Integer.MAX_VALUE) {
            selectionText.setText(selected.size() + " / " + builder.selectMaxCount);
        } else {
            selectionText.setText(String.valueOf(selected.size()));
        }
    }

    private Bitmap thumbnail(int position, int size) {
        if (thumbnails[position] == null) {
            String path = images.get(position).getPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            thumbnails[position] = BitmapFactory.decodeFile(path, options);
        }
        return thumbnails[position];
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = (int) (CELL_DP * parent.getResources().getDisplayMetrics().density);
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new ImageView(parent.getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.setPadding(size / 16, size / 16, size / 16, size / 16);
            }
            cell.setImageBitmap(thumbnail(position, size));
            boolean isSelected = selected.contains(images.get(position));
            cell.setBackgroundColor(isSelected ? Color.parseColor("#2B63FC") : Color.LTGRAY);
            cell.setImageAlpha(isSelected ? 160 : 255);
            return cell;
        }
    }

    public static class Builder {
        private OnImageSelectedListener onImageSelectedListener;
        private OnMultiImageSelectedListener onMultiImageSelectedListener;
        private int previewMaxCount = 25;
        private int selectMaxCount = Integer.MAX_VALUE;
        private String selectMaxCountErrorText;
        private String emptySelectionText;
        private String completeButtonText = "완료";
        private boolean showTitle = true;
        private int peekHeight = -1;

        /**
         * The context is ignored here, unlike the library's Builder, which keeps it for the picker
         * it builds.
         */
        public Builder(Context context) {
        }

        public Builder setOnImageSelectedListener(OnImageSelectedListener listener) {
            onImageSelectedListener = listener;
            return this;
        }

        public Builder setOnMultiImageSelectedListener(OnMultiImageSelectedListener listener) {
            onMultiImageSelectedListener = listener;
            return this;
        }

        public Builder setPreviewMaxCount(int previewMaxCount) {
            this.previewMaxCount = previewMaxCount;
            return this;
        }

        // Accepted as the library takes them; this stand-in lists stored images only (no camera or
        // gallery tile).
        public Builder setCameraTile(int drawableRes) {
            return this;
        }

        public Builder setGalleryTile(int drawableRes) {
            return this;
        }

        public Builder setPeekHeight(int peekHeight) {
            this.peekHeight = peekHeight;
            return this;
        }

        public Builder setSelectMaxCount(int selectMaxCount) {
            this.selectMaxCount = selectMaxCount;
            return this;
        }

        public Builder setSelectMaxCountErrorText(String text) {
            selectMaxCountErrorText = text;
            return this;
        }

        public Builder showTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setCompleteButtonText(String text) {
            completeButtonText = text;
            return this;
        }

        public Builder setEmptySelectionText(String text) {
            emptySelectionText = text;
            return this;
        }

        public TedBottomPicker create() {
            TedBottomPicker picker = new TedBottomPicker();
            picker.builder = this;
            return picker;
        }
    }
}
