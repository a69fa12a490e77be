// Stand-in for the fax service's backend (see StubServer): the page work it does with the JDK alone.
// Fax pages are bilevel images drawn with java.awt (headless) and stored as multi-page CCITT G4
// TIFF through javax.imageio; uploads become such pages, and a fax can be exported as a PDF.
package stubserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

final class Pages {
    /**
     * Page size in dots and rows: A4 as a fax machine sends it at standard resolution, 204 dots an
     * inch across and 98 rows an inch down, so a row is about twice as tall as a dot is wide.
     */
    static final int WIDTH = 1728, HEIGHT = 1145;
    /** Lines of text on one page of a converted text file. */
    static final int LINES_PER_PAGE = 48;

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private Pages() {
    }

    /** A white bilevel page with the given lines of text, top to bottom. */
    static BufferedImage textPage(List<String> lines) {
        BufferedImage page = blank();
        Graphics2D g = squareDots(page);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 34));
        int y = 120;
        for (String line : lines) {
            g.drawString(line, 100, y);
            y += 44;
        }
        g.dispose();
        return page;
    }

    /**
     * Turns an uploaded file into fax pages: one page per image (jpg, png, gif, bmp), every page of
     * a TIFF, and plain text set in lines. Anything else is refused with an IOException whose
     * message is shown to the user.
     */
    static List<BufferedImage> convert(String fileName, byte[] data) throws IOException {
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        List<BufferedImage> pages = new ArrayList<>();
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "tif": case "tiff":
                for (BufferedImage img : read(data, ext.startsWith("tif"))) {
                    pages.add(fit(img));
                }
                break;
            case "txt":
                List<String> lines = List.of(StubServer.text(data).split("\r?\n", -1));
                for (int i = 0; i < lines.size(); i += LINES_PER_PAGE) {
                    pages.add(textPage(lines.subList(i, Math.min(lines.size(), i + LINES_PER_PAGE))));
                }
                break;
            default:
                throw new IOException("지원하지 않는 파일 형식입니다. "
                        + "(이미지, TIFF, 텍스트 파일만 변환됩니다)");
        }
        if (pages.isEmpty()) {
            throw new IOException("파일을 변환할 수 없습니다.");
        }
        return pages;
    }

    /** Decodes the images in data: every frame when all is set, else the first one only. */
    static List<BufferedImage> read(byte[] data, boolean all) throws IOException {
        List<BufferedImage> out = new ArrayList<>();
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                throw new IOException("파일을 변환할 수 없습니다.");
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                int n = all ? reader.getNumImages(true) : 1;
                for (int i = 0; i < n; i++) {
                    out.add(reader.read(i));
                }
            } finally {
                reader.dispose();
            }
        }
        return out;
    }

    /** Writes the pages as one multi-page TIFF with CCITT T.6 (fax G4) compression. */
    static byte[] tiff(List<BufferedImage> pages) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionType("CCITT T.6");
            writer.prepareWriteSequence(null);
            for (BufferedImage page : pages) {
                writer.writeToSequence(new IIOImage(page, null, null), param);
            }
            writer.endWriteSequence();
        } finally {
            writer.dispose();
        }
        return bytes.toByteArray();
    }

    /**
     * The page as a greyscale JPEG with each row drawn twice, so its pixels are square (the legacy
     * upload's preview image).
     */
    static byte[] jpeg(BufferedImage page) throws IOException {
        BufferedImage grey = new BufferedImage(page.getWidth(), 2 * page.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = grey.createGraphics();
        g.drawImage(page, 0, 0, grey.getWidth(), grey.getHeight(), null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(grey, "jpeg", out);
        return out.toByteArray();
    }

    /** A PDF with one page per image, each page its JPEG (see jpeg) at that JPEG's pixel size in points. */
    static byte[] pdf(List<BufferedImage> pages) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        int n = pages.size();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) {
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        out.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        obj(out, offsets, "<</Type/Catalog/Pages 2 0 R>>", null);
        obj(out, offsets, "<</Type/Pages/Kids[" + kids + "]/Count " + n + ">>", null);
        for (int i = 0; i < n; i++) {
            BufferedImage p = pages.get(i);
            int w = p.getWidth(), h = 2 * p.getHeight(), page = 3 + 3 * i;
            byte[] img = jpeg(p);
            byte[] draw = ("q " + w + " 0 0 " + h + " 0 0 cm /I Do Q").getBytes(StandardCharsets.ISO_8859_1);
            obj(out, offsets, "<</Type/Page/Parent 2 0 R/MediaBox[0 0 " + w + " " + h + "]/Contents " + (page + 1)
                    + " 0 R/Resources<</XObject<</I " + (page + 2) + " 0 R>>>>>>", null);
            obj(out, offsets, "<</Length " + draw.length + ">>", draw);
            obj(out, offsets, "<</Type/XObject/Subtype/Image/Width " + w + "/Height " + h
                    + "/ColorSpace/DeviceGray/BitsPerComponent 8/Filter/DCTDecode/Length " + img.length + ">>", img);
        }
        int xref = out.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets) {
            tail.append(String.format("%010d 00000 n \n", off));
        }
        tail.append("trailer\n<</Size ").append(offsets.size() + 1).append("/Root 1 0 R>>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        out.write(tail.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }

    private static void obj(ByteArrayOutputStream out, List<Integer> offsets, String dict, byte[] stream)
            throws IOException {
        offsets.add(out.size());
        out.write(((offsets.size()) + " 0 obj\n" + dict + "\n").getBytes(StandardCharsets.ISO_8859_1));
        if (stream != null) {
            out.write("stream\n".getBytes(StandardCharsets.ISO_8859_1));
            out.write(stream);
            out.write("\nendstream\n".getBytes(StandardCharsets.ISO_8859_1));
        }
        out.write("endobj\n".getBytes(StandardCharsets.ISO_8859_1));
    }

    private static BufferedImage blank() {
        BufferedImage page = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.dispose();
        return page;
    }

    /**
     * Graphics that draw on the page in dots as tall as they are wide: the page is WIDTH of them
     * across and 2 * HEIGHT down, and every two of them down make one row.
     */
    private static Graphics2D squareDots(BufferedImage page) {
        Graphics2D g = page.createGraphics();
        g.scale(1, 0.5);
        return g;
    }

    /** The image scaled to the page width (or height, if taller), on a white page, top-aligned. */
    private static BufferedImage fit(BufferedImage img) {
        double scale = Math.min((double) WIDTH / img.getWidth(), (double) 2 * HEIGHT / img.getHeight());
        int w = Math.max(1, (int) (img.getWidth() * scale)), h = Math.max(1, (int) (img.getHeight() * scale));
        BufferedImage page = blank();
        Graphics2D g = squareDots(page);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, (WIDTH - w) / 2, 0, w, h, Color.WHITE, null);
        g.dispose();
        return page;
    }
}
