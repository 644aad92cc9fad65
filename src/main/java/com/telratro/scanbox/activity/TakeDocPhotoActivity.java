/*
 * Camera screen that captures or picks a single picture, sends it to the crop route, saves the
 * cropped file into a document and then asks whether to start recognition. Setup runs only after
 * the camera and storage permissions are granted. A photo from the shutter or a path from the
 * album picker goes to openCrop. The crop result comes back in onActivityResult under request code
 * 2347, where DocumentManager saves it with docId and the selected scan type. The category strip
 * chooses the list of scan types, and the selected type decides which overlay and tip are shown.
 */
package com.telratro.scanbox.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.telratro.lib.widget.AlphaTextView;
import com.telratro.lib.widget.ScanRectView;
import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.account.ServerApi;
import com.telratro.scanbox.adapter.CategoryAdapter;
import com.telratro.scanbox.adapter.PagerItemDecoration;
import com.telratro.scanbox.adapter.PictureTypeAdapter;
import com.telratro.scanbox.filter.GifSizeFilter;
import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.telratro.scanbox.layer.data.db.entity.Picture;
import com.telratro.scanbox.lib.ocr.EScanPictureCategory;
import com.telratro.scanbox.lib.ocr.EScanPictureType;
import com.telratro.scanbox.widget.CenterLayoutManager;
import com.telratro.scanbox.widget.MaskView;
import com.szxsx.aiscaner.R;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;

import com.gyf.immersionbar.ImmersionBar;
import app.ui.dialog.MaterialDialogs;
import app.ui.dialog.ImageSaver;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

@Route(path = "/scanbox/takeDocPhoto", extras = 3)
public class TakeDocPhotoActivity extends BaseProgressActivity implements View.OnClickListener {

  private final SimpleDateFormat fileDateFormat = new SimpleDateFormat("yy-MM-dd");

  private CameraView cameraView;
  private Toolbar toolbar;

  private RecyclerView scanTypeList;
  private RecyclerView categoryList;

  private VerticalRangeSeekBar zoomSeekBar;
  private PictureTypeAdapter scanTypeAdapter;
  private CategoryAdapter categoryAdapter;

  /**
   * Runs the delayed checks that hide the zoom bar; onDestroy clears its pending callbacks.
   */
  private final Handler handler = new Handler();

  private AlphaTextView tipText;
  private ScanRectView scanRect;
  private MaskView maskView;

  /**
   * Stays -1 when the intent has no "docId" extra and is passed as is to savePicture. After each
   * save it is replaced by the returned Doc's id, so later pictures taken on this screen pass that
   * id.
   */
  private int docId = -1;

  /**
   * Only the camera's lifecycle binding runs unconditionally. Toolbar, zoom bar, lists and buttons
   * are wired only after both permissions are granted; if either is refused, a denial dialog is
   * shown and none of them are set up.
   */
  @Override
  public void initLayout(Bundle savedInstanceState) {
    setContentView(R.layout.activity_take_doc_photo);
    ImmersionBar statusBarHelper = ImmersionBar.with(this);
    statusBarHelper.fitsSystemWindows(true);
    statusBarHelper.statusBarColor(android.R.color.black);
    statusBarHelper.navigationBarColor(android.R.color.black);
    statusBarHelper.navigationBarDarkIcon(false);
    statusBarHelper.init();

    cameraView = findViewById(R.id.camera);
    // Binding to the activity lifecycle lets CameraView open and close the camera as the activity
    // starts and stops.
    cameraView.setLifecycleOwner(this);

    docId = getIntent().getIntExtra("docId", -1);
    new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
      if (granted) {
        initViews();
        initCategoryList();
        initButtons();
      } else {
        ImageSaver.showPermissionDeniedDialog(this, "照相、存储");
      }
    });
  }

  public final void initViews() {
    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // Auto flash is the starting mode; the options menu can switch it to on, off or torch.
    cameraView.setFlash(Flash.AUTO);
    cameraView.addCameraListener(new CameraListener() {
      @Override
      public void onPictureTaken(@NonNull PictureResult result) {
        super.onPictureTaken(result);
        // The file is created before the picture is written. The crop step gets photoFile's path,
        // not the file passed to onFileReady, which is null when the write failed: then it stays here.
        File photoFile = ServerApi.getInstance().createImageFile();
        result.toFile(photoFile, new FileCallback() {
          @Override
          public void onFileReady(@Nullable File file) {
            if (file != null) openCrop(photoFile.getAbsolutePath());
          }
        });
      }

      // Fires for pinch gestures and for setZoom calls from the seek bar.
      @Override
      public void onZoomChanged(float newValue, @NonNull float[] bounds,
          @Nullable PointF[] fingerPoints) {
        zoomSeekBar.setVisibility(View.VISIBLE);
        if (fingerPoints != null) {
          // Maps the zoom into 0..100 within bounds; for example, bounds [0, 1] and newValue 0.25
          // give 25. It is skipped when fingerPoints is null, so a zoom that the bar itself
          // started does not move the bar again.
          zoomSeekBar.setProgress(100 * (newValue - bounds[0]) / (bounds[1] - bounds[0]));
        }
        // Each change records its time and posts a check 4 s later that hides the bar only if more
        // than 3 s have passed since the last change. A burst of changes therefore keeps the bar
        // visible until about 4 s after the last one.
        lastZoomTime = System.currentTimeMillis();
        handler.postDelayed(() -> {
          if (System.currentTimeMillis() - lastZoomTime > 3000) {
            zoomSeekBar.setVisibility(View.INVISIBLE);
          }
        }, 1000 * 4);
      }
    });

    tipText = findViewById(R.id.atv);
    tipText.setText(R.string.scan_toast_normal);

    scanRect = findViewById(R.id.scan_rect);
    scanRect.setIsSquqre(true);

    maskView = findViewById(R.id.mask_view);

    zoomSeekBar = findViewById(R.id.vr_zoom);
    // The 0..100 range matches the percentage set in onZoomChanged; the listener below divides by
    // 100 to get CameraView's 0..1 zoom, so 40 becomes 0.4.
    zoomSeekBar.setRange(0F, 100F);
    zoomSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
      @Override
      public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue,
          boolean isFromUser) {
        // Programmatic changes such as setProgress from onZoomChanged are ignored, which keeps the
        // bar and the camera from driving each other in a loop.
        if (!isFromUser) {
          return;
        }
        float p = zoomSeekBar.getLeftSeekBar().getProgress();
        cameraView.setZoom(p / 100f);
      }

      @Override
      public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
      }

      @Override
      public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
      }
    });

  }

  private void initButtons() {
    findViewById(R.id.iv_take_photo).setOnClickListener(this);
    findViewById(R.id.tv_album).setOnClickListener(this);
    TextView tvRemoveWatermark = findViewById(R.id.tv_watermark);
    tvRemoveWatermark.setOnClickListener(v -> {
      MaterialDialogs.INSTANCE.showMessageDialogWithCancel(this,
          R.drawable.ic_message, "温馨提示", "扫描件去除水印需要开通VIP", "现在开通", "取消",
          () -> {
            ARouter.getInstance()
                .build("/common/requestVip")
                .navigation();
          }, null);
    });
    // The watermark button is visible only when canUseApp() is false; tapping it offers a route to
    // the VIP screen.
    tvRemoveWatermark.setVisibility(ServerApi.getInstance().canUseApp() ? View.INVISIBLE : View.VISIBLE);
  }

  /**
   * The category strip is a horizontal, snapping list. When scrolling stops, the item under its
   * center is selected, and that fills the scan-type list with the category's types. Selecting a
   * type then updates the overlay through updateScanType.
   */
  private void initCategoryList() {
    categoryList = findViewById(R.id.rv_category);
    scanTypeList = findViewById(R.id.rv_scan_type);

    CenterLayoutManager categoryLayoutManager = new CenterLayoutManager(this,
        RecyclerView.HORIZONTAL, false);
    categoryList.setLayoutManager(categoryLayoutManager);

    LinearLayoutManager typeLayoutManager = new LinearLayoutManager(this,
        RecyclerView.HORIZONTAL, false);
    scanTypeList.setLayoutManager(typeLayoutManager);

    categoryAdapter = new CategoryAdapter(getApplicationContext());
    categoryAdapter.addCategories(Arrays.asList(EScanPictureCategory.values()));
    categoryAdapter.setOnCategoryClickListener(
        pos -> categoryList.smoothScrollToPosition(pos));
    categoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Selection is checked only when scrolling stops, not on every frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
          Rect target = new Rect();
          categoryList.getGlobalVisibleRect(target);
          int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
          int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
          for (int i = firstVisible; i <= lastVisible; i++) {
            // getChildAt takes an index among attached child views, so the adapter position is
            // turned into a child index by subtracting firstVisible.
            View child = categoryList.getChildAt(i - firstVisible);
            Rect rect = new Rect();
            child.getGlobalVisibleRect(rect);
            // select the category whose item covers the center of the list
            if (rect.contains(target.centerX(), target.centerY())) {
              categoryAdapter.selectCategory(i);
            }
          }
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });
    categoryList.setAdapter(categoryAdapter);
    categoryList.addItemDecoration(new PagerItemDecoration());

    LinearSnapHelper snapHelper = new LinearSnapHelper();
    snapHelper.attachToRecyclerView(categoryList);
    // Starts a scroll toward position 1; the idle callback then selects whichever item ends under
    // the center.
    categoryList.smoothScrollToPosition(1);

    // This listener uses scanTypeAdapter, which is assigned below. In the code shown,
    // selectCategory is called only from the idle-scroll callback, which runs after this method
    // has returned.
    categoryAdapter.setOnCategorySelectedListener(new CategoryAdapter.CategorySelectedListener() {
      @Override
      public void onCategorySelected(int position) {
        EScanPictureCategory category = categoryAdapter.getCategory(position);
        List<EScanPictureType> subTypes = new ArrayList<>();

        // Collects every scan type whose category matches, in enum order.
        for (EScanPictureType subType : EScanPictureType.values()) {
          if (subType.getCategory().equals(category)) {
            subTypes.add(subType);
          }
        }

        // Both branches load the types and make the first one selected, so getCurrentScanType has
        // a value. A single sub type only hides the row, since there is nothing to choose.
        if (subTypes.size() == 1) { //子类个数为1
          scanTypeAdapter.setTypes(subTypes);
          scanTypeAdapter.select(0);
          scanTypeList.setVisibility(View.INVISIBLE);
        } else {
          scanTypeAdapter.setTypes(subTypes);
          scanTypeAdapter.select(0);
          scanTypeList.setVisibility(View.VISIBLE);
        }

      }
    });

    scanTypeAdapter = new PictureTypeAdapter(getApplicationContext());
    scanTypeList.setAdapter(scanTypeAdapter);
    // A tap selects the type; the selected listener below then reads the adapter's current type
    // and switches the overlay.
    scanTypeAdapter.setListener(pos -> {
      scanTypeAdapter.select(pos);
    });
    scanTypeAdapter.setSelectedListener(pos -> {
      EScanPictureType currentType = scanTypeAdapter.getSelectedType();
      updateScanType(currentType);
    });

  }

  /**
   * Time of the most recent zoom change, read by the delayed hide checks posted in onZoomChanged.
   */
  private long lastZoomTime = 0;

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_take_photo:
        // The picture arrives asynchronously in onPictureTaken, which writes it to a file and
        // opens the crop route.
        cameraView.takePicture();
        break;
      case R.id.tv_album:
        // Opens the album picker for one image, with a GifSizeFilter built from 320, 320 and 5
        // MiB. The selection returns under request code 2345.
        SelectionCreator selectionCreator = Matisse.from(this).choose(MimeType.ofImage());
        selectionCreator.countable(true);
        selectionCreator.maxSelectable(1);
        selectionCreator.addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024));
        selectionCreator.restrictOrientation(-1);
        selectionCreator.thumbnailScale(0.65f);
        selectionCreator.imageEngine(new GlideEngine());
        selectionCreator.showPreview(false);
        selectionCreator.theme(R.style.Matisse_Dracula);
        selectionCreator.forResult(2345);
        break;
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results from either the picker or the crop screen are dropped here.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      // Result of the crop route opened by openCrop. If it carries no "cropPath" extra, nothing is
      // saved.
      case 2347:
        String cropPath = data.getStringExtra("cropPath");
        if (cropPath != null) {
          Observer<Pair<Doc, Picture>> observer = new Observer<Pair<Doc, Picture>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Pair<Doc, Picture> pair) {
              // Later saves on this screen pass this id, so further pictures go with the same Doc.
              docId = pair.first.getId();
              showRescanDialog(pair.first, pair.second, cropPath);
            }

            @Override
            public void onError(Throwable e) {
              e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
          };
          // The result is observed on the scheduler passed to observeOn. Errors are only printed, so a
          // failed save shows no dialog.
          DocumentManager.getInstance()
              .savePicture(docId, getCurrentScanType(), cropPath, null)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(observer);
        }
        break;
      // Result from the album picker, limited to one item by maxSelectable(1). Only the first path is cropped.
      case 2345:
        List<String> pathList = Matisse.obtainPathResult(data);
        // An empty selection just returns and opens no crop step.
        if (pathList.size() == 0) {
          return;
        }
        openCrop(pathList.get(0));
        break;
    }
  }

  /**
   * Asks DocumentManager for a new file to hold the crop output and passes its path as "savePath",
   * together with the source path. The request code 2347 routes the result to the save branch in
   * onActivityResult.
   */
  private void openCrop(String path) {
    DocumentManager documentManager = DocumentManager.getInstance();
    File croppedFile = documentManager.newImageFile();
    ARouter.getInstance()
        .build("/scanbox/crop")
        .withString("imagePath", path)
        .withString("savePath", croppedFile.getAbsolutePath())
        .navigation(this, 2347);
  }

  /**
   * The selected type is used both when saving and when opening the recognition route, so both use
   * the type chosen at that moment.
   */
  private EScanPictureType getCurrentScanType() {
    return scanTypeAdapter.getSelectedType();
  }

  /**
   * Card, certificate and book types hide the scan rectangle and show the mask. ID cards and bank
   * cards use a preset mask type, and the others pass a width and height; for example, PassportOCR
   * passes 125 and 88. Each of these types shares the tip at the end. Any other type shows the
   * scan rectangle with its own tip.
   */
  private void updateScanType(EScanPictureType type) {
    switch (type) {
      case IDCardOCRFront:
        scanRect.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.VISIBLE);
        maskView.setMaskType(1);
        break;
      case IDCardOCRBack:
        scanRect.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.VISIBLE);
        maskView.setMaskType(2);
        break;
      case PassportOCR:
        scanRect.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.VISIBLE);
        maskView.setSize(125, 88);
        break;
      case BankCardOCR:
        scanRect.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.VISIBLE);
        maskView.setMaskType(11);
        break;
      case BusinessCardOCR:
        scanRect.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.VISIBLE);
        maskView.setSize(94, 58);
        break;
      case BizLicenseOCR1:
        scanRect.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.VISIBLE);
        maskView.setSize(420, 297);
        break;
      case BizLicenseOCR2:
        scanRect.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.VISIBLE);
        maskView.setSize(297, 210);
        break;
      case OrgCodeCertOCR:
        scanRect.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.VISIBLE);
        maskView.setSize(255, 185);
        break;
      case PropOwnerCertOCR:
        scanRect.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.VISIBLE);
        maskView.setSize(33, 23);
        break;
      case EstateCertOCR:
        scanRect.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.VISIBLE);
        maskView.setSize(335, 240);
        break;
      // Front and back of each license use the same mask size.
      case VehicleLicenseOCRFront:
      case VehicleLicenseOCRBack:
        scanRect.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.VISIBLE);
        maskView.setSize(88, 60);
        break;
      case DriverLicenseOCRFront:
      case DriverLicenseOCRBack:
        scanRect.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.VISIBLE);
        maskView.setSize(95, 66);
        break;
      case Book32:
        scanRect.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.VISIBLE);
        maskView.setSize(210, 140);
        break;
      case BookBig16:
        scanRect.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.VISIBLE);
        maskView.setSize(285, 210);
        break;
      case BookSmall16:
        scanRect.setVisibility(View.INVISIBLE);
        maskView.setVisibility(View.VISIBLE);
        maskView.setSize(240, 170);
        break;
      default:
        scanRect.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.INVISIBLE);
        // Invoice-category types get the invoice tip and the rest get the universal one. The
        // return skips the shared tip below so it does not overwrite this one.
        tipText.setText(type.getCategory() == EScanPictureCategory.invoice ? R.string.scan_toast_invoice : R.string.scan_toast_universal);
        return;
    }
    tipText.setText("请对准放入扫描物件");
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_take_doc_photo, menu);
    // The overflow button shows the first menu item's icon until an item is picked in
    // onOptionsItemSelected.
    toolbar.setOverflowIcon(menu.getItem(0).getIcon());
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    // Pending zoom-bar hide checks are removed so none runs against a destroyed activity.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  /**
   * The confirm button opens the scan route with the saved doc and picture ids, the picture's
   * stored path and the current type's value, then finishes this screen. Cancel only closes the
   * dialog, so the user keeps scanning here with docId kept.
   */
  private void showRescanDialog(Doc doc, Picture picture, String imagePath) {
    MaterialDialogs.INSTANCE.showMessageDialogWithCancel(this,
        R.drawable.ic_scan, "温馨提示", "现在开始识别图片，还是继续扫描？", "识别", "继续扫描", () -> {
          ARouter.getInstance()
              .build("/scanbox/scan")
              .withInt("docId", doc.getId())
              .withInt("pictureId", picture.getId())
              .withString("imagePath", picture.getPath())
              .withInt("imageType", getCurrentScanType().getValue())
              .withBoolean("open", true)
              .navigation();
          finish();
        }, null);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    // The overflow button takes the chosen item's icon, so it shows the current flash mode, and
    // each flash item maps to one Flash value.
    toolbar.setOverflowIcon(item.getIcon());
    if (item.getItemId() == R.id.item_flash_auto) {
      cameraView.setFlash(Flash.AUTO);
    } else if (item.getItemId() == R.id.item_flash_on) {
      cameraView.setFlash(Flash.ON);
    } else if (item.getItemId() == R.id.item_flash_off) {
      cameraView.setFlash(Flash.OFF);
    } else if (item.getItemId() == R.id.item_torch) {
      cameraView.setFlash(Flash.TORCH);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
    if (menu != null) {
      // By default the framework's MenuBuilder hides icons in overflow menus. Calling its
      // non-public setOptionalIconsVisible through reflection makes the flash icons appear. The
      // class is matched by simple name, and a failure is only printed, which leaves the menu
      // without icons.
      if (menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
        try {
          Method m = menu.getClass()
              .getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
          m.setAccessible(true);
          m.invoke(menu, true);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return super.onMenuOpened(featureId, menu);
  }
}
