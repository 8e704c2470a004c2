package scanner.pdf.doc.ui.main.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.kpermissions.PermissionStatus;
import com.fondesa.kpermissions.PermissionStatusKt;
import com.fondesa.kpermissions.extension.PermissionsBuilderKt;
import com.fondesa.kpermissions.request.PermissionRequest;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelectors;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import m.android.ext.ViewUtils;

import moxy.presenter.InjectPresenter;

import n.photo.util.PhotoUtils;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.CameraConfig;
import scanner.pdf.doc.ui.base.view.BaseActivity;
import scanner.pdf.doc.ui.main.camera.source.CameraSource;
import scanner.pdf.doc.util.FileUtils;

/**
 * Takes photos for a scan: the camera preview, a list of the camera's picture sizes and a
 * shutter. Every shot is written as one JPEG file into the cache folder, and the paths go back as
 * bundle_images (RESULT_OK). bundle_max_images caps the shots (0 or absent: no cap); once that
 * many are taken the screen returns them at once. Where no camera can be opened, the pictures
 * come from CameraSource instead, through the same path.
 */
public class CameraActivity extends BaseActivity implements CameraScreenView {
    @InjectPresenter
    public CameraPresenter presenter;

    private final ArrayList<String> images = new ArrayList<>();
    private final PreviewSizeAdapter sizeAdapter = new PreviewSizeAdapter();
    /** The camera preview; null until startCamera finds a camera on the device. */
    private CameraView cameraView;
    /** Set when the pictures come from the stand-in rather than from the camera. */
    private CameraSource cameraSource;
    private int maxImages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initScreen(Bundle savedInstanceState) {
        maxImages = getIntent().getIntExtra("bundle_max_images", 0);
        setupViews();
        updateCount();

        // The details screen opens this screen without asking for the camera first.
        final PermissionRequest request = PermissionsBuilderKt.permissionsBuilder(this, Manifest.permission.CAMERA).build();
        request.addListener(new PermissionRequest.Listener() {
            @Override
            public void onPermissionsResult(List<? extends PermissionStatus> result) {
                request.removeListener(this);
                if (PermissionStatusKt.allGranted(result)) {
                    startCamera();
                } else {
                    showErrorDialog(getString(R.string.no_permission), () -> {
                        finish();
                        return Unit.INSTANCE;
                    });
                }
            }
        });
        request.send();
    }

    private void setupViews() {
        RecyclerView recycleSizes = findViewById(R.id.recycle_preview_sizes);
        recycleSizes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleSizes.setAdapter(sizeAdapter);
        sizeAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectPictureSize(sizeAdapter.getItem(position).getSize());
            ViewUtils.hide(recycleSizes);
        });

        ViewUtils.onClick(findViewById(R.id.text_picture_size), view -> {
            if (recycleSizes.getVisibility() == View.VISIBLE) {
                ViewUtils.hide(recycleSizes);
            } else if (sizeAdapter.getItemCount() > 0) {
                ViewUtils.show(recycleSizes);
            }
            return Unit.INSTANCE;
        });
        ViewUtils.onClick(findViewById(R.id.btn_close), view -> {
            finish();
            return Unit.INSTANCE;
        });
        ViewUtils.onClick(findViewById(R.id.btn_take_photo), view -> {
            takePhoto();
            return Unit.INSTANCE;
        });
        ViewUtils.onClick(findViewById(R.id.text_done), view -> {
            returnImages();
            return Unit.INSTANCE;
        });
        // With a cap of one the first shot returns at once, so there is nothing to count.
        if (maxImages == 1) {
            ViewUtils.hide(findViewById(R.id.text_done));
            findViewById(R.id.text_count).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds the camera preview and opens it with the screen's lifecycle; without a camera on the
     * device the pictures come from CameraSource.
     */
    private void startCamera() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            useCameraSource();
            return;
        }
        ViewGroup container = findViewById(R.id.container_camera);
        cameraView = (CameraView) LayoutInflater.from(this).inflate(R.layout.layout_camera_view, container, false);
        container.addView(cameraView);
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(CameraOptions options) {
                List<Size> sizes = new ArrayList<>(options.getSupportedPictureSizes());
                // Biggest first.
                sizes.sort((first, second) -> Long.compare((long) second.getWidth() * second.getHeight(), (long) first.getWidth() * first.getHeight()));
                showPictureSizes(sizes, cameraView.getPictureSize());
            }

            @Override
            public void onCameraError(CameraException exception) {
                exception.printStackTrace();
                if (!cameraView.isOpened() && cameraSource == null) {
                    useCameraSource();
                }
            }

            @Override
            public void onPictureTaken(PictureResult result) {
                savePicture(result.getData());
            }
        });
        cameraView.setLifecycleOwner(this);
    }

    private void useCameraSource() {
        cameraSource = new CameraSource();
        List<Size> sizes = cameraSource.getPictureSizes();
        showPictureSizes(sizes, sizes.isEmpty() ? null : sizes.get(0));
    }

    private void showPictureSizes(Collection<Size> sizes, Size current) {
        List<CameraConfig> configs = new ArrayList<>();
        for (Size size : sizes) {
            configs.add(new CameraConfig(size, size.equals(current)));
        }
        sizeAdapter.setNewData(configs);
        if (current != null) {
            ((TextView) findViewById(R.id.text_picture_size)).setText(String.valueOf(current));
        }
    }

    /**
     * Ticks the size in the list and has the camera take its pictures at that size.
     */
    private void selectPictureSize(Size size) {
        for (CameraConfig config : sizeAdapter.getData()) {
            config.setEnabled(config.getSize().equals(size));
        }
        sizeAdapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.text_picture_size)).setText(String.valueOf(size));
        if (cameraSource != null) {
            return;
        }
        final int width = size.getWidth();
        final int height = size.getHeight();
        cameraView.setPictureSize(SizeSelectors.or(
                SizeSelectors.withFilter(candidate -> candidate.getWidth() == width && candidate.getHeight() == height),
                SizeSelectors.biggest()));
        // The size is taken when the camera binds, so an open camera is reopened.
        if (cameraView.isOpened()) {
            cameraView.close();
            cameraView.open();
        }
    }

    private void takePhoto() {
        if (maxImages != 0 && images.size() >= maxImages) {
            return;
        }
        if (cameraSource == null) {
            // The picture arrives in onPictureTaken.
            if (cameraView != null && cameraView.isOpened() && !cameraView.isTakingPicture()) {
                cameraView.takePicture();
            }
            return;
        }
        try {
            savePicture(cameraSource.takePicture());
        } catch (IOException e) {
            e.printStackTrace();
            PhotoUtils.showToast(this, getString(R.string.camera_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Writes one shot as one JPEG file into the cache folder and adds it to the result; once
     * bundle_max_images shots are taken, the screen returns them.
     */
    void savePicture(byte[] jpeg) {
        try {
            File file = File.createTempFile(FileUtils.createFileName(), ".jpg", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
            images.add(file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            PhotoUtils.showToast(this, getString(R.string.camera_error), Toast.LENGTH_SHORT);
            return;
        }
        updateCount();
        if (maxImages != 0 && images.size() >= maxImages) {
            returnImages();
        }
    }

    private void updateCount() {
        ((TextView) findViewById(R.id.text_count)).setText(getString(R.string.camera_photos_taken, images.size()));
        findViewById(R.id.text_done).setEnabled(!images.isEmpty());
    }

    /**
     * RESULT_OK with the shots' paths; with no shot the screen closes as cancelled.
     */
    private void returnImages() {
        if (!images.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("bundle_images", images.toArray(new String[0]));
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The camera preview, bound to the lifecycle, is destroyed with it.
        presenter.onDestroy();
        super.onDestroy();
    }
}
