/*
 * Draws page decorations while iText writes a PDF. When each page starts it can add a "Pg. N"
 * label, and when each page ends it adds a footer text taken from the saved report settings.
 * Coordinates are PDF points measured from the page's bottom-left corner.
 */
package com.norrilia.home.custom;

import android.text.TextUtils;

import com.norrilia.modal.Settings;
import com.norrilia.util.UserPreferences;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public class HeaderFooterPageEvent extends PdfPageEventHelper {

    private boolean isShowPageNumber;

    public HeaderFooterPageEvent(boolean isShowPageNumber) {
        this.isShowPageNumber = isShowPageNumber;
    }

    @Override
    public void onStartPage(PdfWriter writer, Document document) {
        if (isShowPageNumber) {
            // The label is centred on x 30 near the top at y 820; for example the third page shows
            // "Pg. 3".
            ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER, new Phrase("Pg. " + document.getPageNumber()), 30, 820, 0);
        }
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // Settings are read again for every page. Nothing is drawn when the settings or their
        // report configuration are missing, or when the footer text is null or empty.
        Settings settings = UserPreferences.getSettings();
        // Draw the configured page footer, if any
        if (settings != null && settings.getReportConfiguration() != null) {
            String footerText = UserPreferences.getSettings().getReportConfiguration().getPageFooter();
            if (!TextUtils.isEmpty(footerText)) {
                Font font = new Font(Font.FontFamily.UNDEFINED, 12, Font.NORMAL);
                font.setColor(BaseColor.BLACK);
                Phrase phrase = new Phrase(footerText, font);
                // Centred on x 300 and 30 points above the bottom edge, in black 12-point normal
                // type.
                ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER, phrase, 300.0f, 30.0f, 0.0F);
            }
        }
    }
}
