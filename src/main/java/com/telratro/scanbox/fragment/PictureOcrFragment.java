/*
 * Shows the OCR result of the picture held by PictureActivity in one of five panels: not scanned,
 * unknown, key-value list, editable text or spreadsheet table. It also binds the copy, share,
 * edit, save and rescan buttons of each panel. onViewCreated registers with EventBus, pulls the
 * document and picture from the activity, finds the views, binds the clicks and then renders.
 * Rendering needs the adapter and views that findViews creates, so that order matters. A
 * PictureUpdatedEvent for the same picture id replaces the picture and renders again, and edits
 * are saved through DocumentManager.savePages with helper classes that receive this fragment.
 */
package com.telratro.scanbox.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.core.SmartTable;
import com.telratro.scanbox.adapter.KeyValueAdapter;
import com.telratro.scanbox.activity.PictureActivity;
import com.telratro.scanbox.events.PictureUpdatedEvent;
import com.telratro.scanbox.widget.excel.SheetPopup;
import com.telratro.scanbox.widget.excel.TableRowData;
import com.telratro.scanbox.layer.data.db.entity.Doc;
import com.telratro.scanbox.layer.data.db.entity.Picture;
import com.telratro.scanbox.lib.ocr.EOcrInfoType;
import com.telratro.scanbox.lib.ocr.EScanPictureType;
import com.telratro.scanbox.lib.ocr.OcrData;
import com.telratro.scanbox.lib.ocr.OcrInfo;
import com.telratro.scanbox.lib.ocr.OcrTable;
import com.telratro.scanbox.ocr.mapper.OcrInfoHelper;
import com.telratro.scanbox.account.DocumentManager;
import com.szxsx.aiscaner.R;

import app.ui.dialog.FileUtils;
import app.ui.dialog.ImageSaver;
import app.ui.dialog.MaterialDialogs;

import es.dmoral.toasty.Toasty;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.launcher.ARouter;

public final class PictureOcrFragment extends Fragment {

    ViewGroup unknownLayout;
    ViewGroup textLayout;

    ViewGroup keyValuesLayout;
    ViewGroup tableLayout;
    ViewGroup ocrLayout;

    RecyclerView keyValueList;

    EditText textEdit;
    ImageView kvEditButton;
    ImageView kvShareButton;

    ImageView kvScanButton;

    ImageView kvCopyButton;

    ImageView textEditButton, textShareButton, textScanButton, textCopyButton;
    SmartTable<TableRowData> table;
    RecyclerView sheetList;

    ImageView tableSaveButton, tableShareButton, tableScanButton;

    /**
     * Shared by the key-value and text panels. The click handlers here only switch it from false
     * to true; while it is true, a click on an edit button saves instead of toggling.
     */
    boolean editMode = false;
    Doc document;
    Picture picture;
    /**
     * Parsed by showOcrResult from the picture's stored fields and read by every copy, share,
     * export and fillOcrInfo call; it is null until the first render.
     */
    OcrInfo ocrInfo;
    KeyValueAdapter keyValueAdapter;


    /**
     * Builds OcrData from the picture's stored OCR type, raw result, info type and info, and
     * parses it into ocrInfo. It then hides all five panels and shows and fills only the one
     * matching the parsed type. A null stored info type is passed on as null instead of being
     * converted.
     */
    private void showOcrResult() {

        EOcrInfoType ocrInfoType = picture.getOcrInfoType() == null ? null : EOcrInfoType.Companion.fromValue(picture.getOcrInfoType());
        OcrData ocrData = new OcrData(EScanPictureType.fromValue(picture.getOcrType()), picture.getOcrResult(), ocrInfoType, picture.getOcrInfo());
        ocrInfo = OcrInfoHelper.parseOcrInfo(ocrData);

        // Hiding every panel first keeps the previous panel from staying visible when an update
        // changes the result type.
        unknownLayout.setVisibility(View.INVISIBLE);
        keyValuesLayout.setVisibility(View.INVISIBLE);
        textLayout.setVisibility(View.INVISIBLE);
        tableLayout.setVisibility(View.INVISIBLE);
        ocrLayout.setVisibility(View.INVISIBLE);

        // Any type not listed below leaves all five panels hidden.
        switch (ocrInfo.getOcrInfoType()) {
            case NOT_SCANNNED:
                ocrLayout.setVisibility(View.VISIBLE);
                break;
            case UNKNOWN:
                unknownLayout.setVisibility(View.VISIBLE);
                break;
            case OCR_KEY_VALUE:
                keyValuesLayout.setVisibility(View.VISIBLE);
                keyValueAdapter.setKeyValues(OcrInfoHelper.getKeyValues(ocrInfo));
                break;
            case OCR_TEXT:
                textLayout.setVisibility(View.VISIBLE);
                textEdit.setText(OcrInfoHelper.getText(ocrInfo));
                break;
            case OCR_TABLE:
                tableLayout.setVisibility(View.VISIBLE);
                OcrTable ocrTable = OcrInfoHelper.getTable(ocrInfo);
                showTable(ocrTable);
                break;
        }
    }

    /**
     * Casts the host to PictureActivity, so this fragment must be attached to that activity.
     */
    private void initPictureData() {
        document = ((PictureActivity) getActivity()).getDoc();
        picture = ((PictureActivity) getActivity()).getPicture();
    }

    /**
     * export table to excel file
     */
    private void exportTableToExcel() {
        // The copy runs on a background thread, and the result dialog is posted back with
        // runOnUiThread. The copy keeps the source file name: a table whose xls path ends in a.xls
        // is written to getExcelDirectory()/a.xls.
        new Thread(() -> {
            OcrTable ocrTable = OcrInfoHelper.getTable(ocrInfo);
            String xlsPath = ocrTable.getXls();
            File dir = new File(getExcelDirectory());
            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders of the export directory.
                dir.mkdirs();
            }
            File xlsFile = new File(xlsPath);
            File newFile = new File(dir, xlsFile.getName());
            FileUtils.copyFile(xlsFile, newFile);

            getActivity().runOnUiThread(() -> {
                MaterialDialogs.INSTANCE.showMessageDialogWithCancel(getActivity(), R.drawable.ic_warning,
                        "保存成功", "文件保存于" + newFile.getAbsolutePath(), "我知道了",
                        "浏览", () -> {
                        }, () -> {
                            // The second dialog action opens the export folder so the user can
                            // find the copied file.
                            ImageSaver.openFolder(getActivity(), dir.getAbsolutePath());
                        });
            });
        }).start();
    }

    /**
     * Passes the document id, picture id, image path and OCR type to the scan route so that this
     * same picture is scanned again. The scan buttons of all three panels and the not-scanned
     * button lead here.
     */
    private void openScanPage() {
        ARouter.getInstance().build("/scanbox/scan")
                .withInt("docId", document.getId())
                .withInt("pictureId", picture.getId())
                .withString("imagePath", picture.getPath())
                .withInt("imageType", picture.getOcrType())
                .withBoolean("open", false)
                .navigation();
    }

    /**
     * Callers set editMode before calling this, so the icon shows a done mark while editing and an
     * edit mark otherwise.
     */
    final void updateEditIcon(ImageView editIcon) {
        editIcon.setImageResource(editMode ? R.drawable.ic_done : R.drawable.ic_edit);
    }

    private void bindKeyValueActions() {
        kvCopyButton.setOnClickListener(v -> {
            // Copy and share on the key-value panel both use the text form of ocrInfo that
            // OcrInfoHelper produces.
            ImageSaver.copyText(getContext(), OcrInfoHelper.getText(ocrInfo));
            Toasty.info(getContext(), "已复制内容", Toast.LENGTH_LONG, true).show();
        });
        kvEditButton.setOnClickListener(v -> {
            if (editMode) {// ready to save content
                // In edit mode the click saves the picture, wrapped in a one-element list;
                // KeyValueSaveCallback and KeyValueSaveObserver receive this fragment to finish
                // the save.
                DocumentManager.getInstance().savePages(Arrays.asList(picture), new KeyValueSaveCallback(this))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new KeyValueSaveObserver(this));
            } else {
                editMode = !editMode;
                updateEditIcon(kvEditButton);

                // Tells the adapter to make its rows editable, matching the new editMode.
                keyValueAdapter.setEditMode(editMode);

                Toasty.info(getContext(), "进入修改模式", Toast.LENGTH_LONG, true).show();
            }
        });
        kvShareButton.setOnClickListener(v -> ImageSaver.shareText(getContext(), OcrInfoHelper.getText(ocrInfo)));
        kvScanButton.setOnClickListener(v -> openScanPage());
    }

    private void showTable(OcrTable ocrTable) {
        // SheetPopup loads the xls file into the SmartTable. Once it reports the sheet names,
        // SheetsLoadedListener fills the sheet tabs and shows the first sheet.
        SheetPopup sheetPopup = new SheetPopup();
        sheetPopup.attach(getActivity(), table);
        sheetPopup.setLoadCallback(new SheetsLoadedListener(this, sheetPopup));
        sheetPopup.setDismissible(false);
        sheetPopup.showFile(getActivity(), ocrTable.getXls());
    }

    private void bindTableActions() {
        tableSaveButton.setOnClickListener(v -> exportTableToExcel());
        // Share opens the stored xls file itself, not the copy made by the save button.
        tableShareButton.setOnClickListener(v -> ImageSaver.openFile(getActivity(), OcrInfoHelper.getTable(ocrInfo).getXls()));
        tableScanButton.setOnClickListener(v -> openScanPage());
    }

    private void bindTextActions() {
        textCopyButton.setOnClickListener(v -> {
            ImageSaver.copyText(getContext(), OcrInfoHelper.getText(ocrInfo));
            Toasty.info(getContext(), "已复制内容", Toast.LENGTH_LONG, true).show();
        });
        textEditButton.setOnClickListener(v -> {
            if (editMode) {// ready to save content
                // Same save flow as the key-value panel, with the text-specific callback and
                // observer.
                DocumentManager.getInstance().savePages(Arrays.asList(picture), new TextSaveCallback(this))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new TextSaveObserver(this));
            } else {
                editMode = !editMode;
                updateEditIcon(textEditButton);
                // Makes the text field editable by touch only after entering edit mode; findViews
                // starts it as not focusable.
                textEdit.setFocusableInTouchMode(editMode);
                Toasty.info(getContext(), "进入修改模式", Toast.LENGTH_LONG, true).show();
            }
        });
        textShareButton.setOnClickListener(v -> ImageSaver.shareText(getContext(), OcrInfoHelper.getText(ocrInfo)));
        textScanButton.setOnClickListener(v -> openScanPage());
    }

    private void bindEmptyActions() {

    }

    /**
     * Needs getView(), so it runs from onViewCreated after findViews has assigned every button.
     */
    private void bindAllActions() {
        getView().findViewById(R.id.btn_ocr).setOnClickListener(v -> openScanPage());

        bindKeyValueActions();
        bindTextActions();
        bindEmptyActions();
        bindTableActions();
    }

    private void findViews() {
        unknownLayout = getView().findViewById(R.id.rl_unknown);
        keyValuesLayout = getView().findViewById(R.id.cl_keyvalues);
        textLayout = getView().findViewById(R.id.cl_text);
        tableLayout = getView().findViewById(R.id.cl_table);
        ocrLayout = getView().findViewById(R.id.rl_ocr);

        keyValueList = getView().findViewById(R.id.rv_keyvalues);
        // The adapter is created here, before showOcrResult gives it key-values.
        keyValueAdapter = new KeyValueAdapter(getContext());
        keyValueList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        keyValueList.setAdapter(keyValueAdapter);

        textEdit = getView().findViewById(R.id.et_text);
        textEdit.setFocusableInTouchMode(false);

        kvCopyButton = getView().findViewById(R.id.iv_kv_copy);
        kvEditButton = getView().findViewById(R.id.iv_kv_edit);
        kvShareButton = getView().findViewById(R.id.iv_kv_share);
        kvScanButton = getView().findViewById(R.id.iv_kv_scan);


        textCopyButton = getView().findViewById(R.id.iv_text_copy);
        textEditButton = getView().findViewById(R.id.iv_text_edit);
        textShareButton = getView().findViewById(R.id.iv_text_share);
        textScanButton = getView().findViewById(R.id.iv_text_scan);

        table = getView().findViewById(R.id.table);
        sheetList = getView().findViewById(R.id.rv_sheets);
        // The sheet tabs scroll horizontally; their adapter is set later by SheetsLoadedListener.
        sheetList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        tableSaveButton = getView().findViewById(R.id.iv_table_save);
        tableShareButton = getView().findViewById(R.id.iv_table_share);

        tableScanButton = getView().findViewById(R.id.iv_table_scan);
    }

    /**
     * Writes the current ocrInfo back into the given picture. The type value is written in every
     * case, and the info field gets the JSON string, or null when toJson returns null.
     */
    final void fillOcrInfo(Picture picture) {
        String ocrInfoJson = OcrInfoHelper.toJson(ocrInfo);
        if (ocrInfoJson != null) {
            picture.setOcrInfoType(ocrInfo.getOcrInfoType().getValue());
        } else {
            picture.setOcrInfoType(ocrInfo.getOcrInfoType().getValue());
            ocrInfoJson = null;
        }
        picture.setOcrInfo(ocrInfoJson);
    }

    /**
     * Resolves to <external storage>/sx_scanbox/excel as an absolute path; exportTableToExcel
     * creates it if it is missing.
     */
    public static String getExcelDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), "sx_scanbox/excel");
        return dir.getAbsolutePath();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent; the returned view becomes getView(), which findViews and
        // bindAllActions read.
        return View.inflate(getActivity(), R.layout.fragment_picture_ocr, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered in onDestroyView as registered in onViewCreated, so a view recreated when
        // the page screen reloads its tabs registers again after a matching unregister.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureUpdateEvent(PictureUpdatedEvent event) {
        // Ignores updates for other pictures. The MAIN thread mode lets showOcrResult change views
        // directly.
        if (event.getPicture().getId() != picture.getId()) return;

        picture = event.getPicture();
        showOcrResult();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // Must run before showOcrResult, which reads picture.
        initPictureData();
        findViews();
        bindAllActions();
        showOcrResult();
    }
}
