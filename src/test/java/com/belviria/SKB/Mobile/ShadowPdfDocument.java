// Stand-in for the native part of android.graphics.pdf.PdfDocument, which Robolectric's legacy graphics
// lack: a plain PDF with one empty page of each finished page's size (what is drawn is not rendered).
package com.belviria.SKB.Mobile;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
	@RealObject
	PdfDocument real;

	@Implementation
	protected long nativeCreateDocument() {
		return 1;
	}

	@Implementation
	protected static long nativeStartPage(long doc, int width, int height, int left, int top, int right, int bottom) {
		// a canvas of the host's graphics, which the page's canvas releases when the page is finished
		return ReflectionHelpers.callStaticMethod(Canvas.class, "nInitRaster", ClassParameter.from(long.class, 0L));
	}

	@Implementation
	protected void nativeFinishPage(long doc) {
	}

	@Implementation
	protected void nativeClose(long doc) {
	}

	@Implementation
	protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws IOException {
		List<String> objects = new ArrayList<>();
		StringBuilder kids = new StringBuilder();
		for (PdfDocument.PageInfo page : real.getPages()) {
			kids.append(objects.size() + 3).append(" 0 R ");
			objects.add("<</Type/Page/Parent 2 0 R/MediaBox[0 0 " + page.getPageWidth() + " " + page.getPageHeight() + "]>>");
		}
		objects.add(0, "<</Type/Catalog/Pages 2 0 R>>");
		objects.add(1, "<</Type/Pages/Kids[" + kids + "]/Count " + real.getPages().size() + ">>");
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.size(); i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<</Size ").append(objects.size() + 1).append("/Root 1 0 R>>\nstartxref\n")
				.append(start).append("\n%%EOF\n");
		out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
	}
}
