/*
 * Builds one solid stroke plus numPhases dashed ones, each with one phaseWidth dash per numPhases
 * cycle, shifted by phase; numPhases 3, phaseWidth 4 give dash 4 and gap 8.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Stroke;

public class StrokeFactory {
	public static Stroke[] createStrokes(float width, float phaseWidth, int numPhases) {
		Stroke[] strokes = new Stroke[numPhases + 1];
		strokes[0] = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0.0f);
		for (int i = 1; i < strokes.length; i++) {
			strokes[i] = new BasicStroke(width,
										 BasicStroke.CAP_BUTT,
										 BasicStroke.JOIN_ROUND,
										 0.0f,
										 new float[]{phaseWidth, (numPhases - 1) * phaseWidth},
										 i * phaseWidth);
		}
		return strokes;
	}
}
