/*
 * Draws a wheel of five category icons, each with a title image, around a centre image chosen by
 * the subclass, and turns a press and release on one icon into a call to onCategorySelected with
 * that category's name. onCreate sets the names and evenly spaced angles, onEnable loads and
 * scales the bitmaps and derives the radii, and onDisable recycles them, so onCreate must run
 * before onEnable, and onEnable before render or any touch. render and hitTest share one formula
 * for icon centres, so drawn icons and hit areas line up. getActiveModuleIds lists a category's
 * modules, using the subclass's isEmpty to drop enabled ones.
 */
package com.solbenia.ui.ruler2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.engine.RuleModule;
import com.solbenia.engine.RulesEngine;
import com.solbenia.engine.UI_ModuleCategory;
import com.solbenia.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

abstract class CategoryExplorer extends RulerHandler {

	private static final long serialVersionUID = 1L;

	/**
	 * Indexed [category][0 for normal, 1 for the pressed version]; render picks column 1 only for
	 * selectedIndex.
	 */
	private transient Bitmap[][] categoryIcons;
	private transient Bitmap[] categoryTitles;
	private transient Bitmap centerBitmap;
	private transient Paint wheelPaint;

	/**
	 * Index of the icon under a current press, or -1 when none; set on ACTION_DOWN and cleared on
	 * ACTION_UP.
	 */
	private transient int selectedIndex;
	private transient float wheelRadius;
	private transient float iconRadius;
	/**
	 * These three are filled in onCreate and cleared in onDestroy, while the transient fields
	 * above follow onEnable and onDisable.
	 */
	private double[] wheelAngles;
	private String[] wheelElements;
	private int wheelElementsCount;

	@Override
	protected void onCreate() {
		wheelElements = new String[] { UI_ModuleCategory.SYSTEM_FEATURES.toString(),
				UI_ModuleCategory.THIRD_PARTY_APPLICATIONS.toString(), UI_ModuleCategory.OBJECTS.toString(),
				UI_ModuleCategory.PACKS.toString(), UI_ModuleCategory.FILES.toString() };
		wheelElementsCount = wheelElements.length;
		wheelAngles = new double[wheelElementsCount];

		// With five elements the step is 2π/5, giving angles of 0, 72, 144, 216 and 288 degrees.
		double inc = 2 * Math.PI / wheelElementsCount;
		for (int i = 0; i < wheelElementsCount; i++) {
			wheelAngles[i] = i * inc;
		}
	}

	@Override
	protected void onDestroy() {
		wheelElements = null;
		wheelAngles = null;
		wheelElementsCount = 0;
	}

	@Override
	protected void onEnable() {
		wheelPaint = new Paint(rulerView.basePaint);
		wheelPaint.setAlpha(0x33);
		selectedIndex = -1;

		// Both scales come from the height in landscape and from the width otherwise; a 1080-wide
		// portrait view gives round(1080/3.5)=309 for icons and round(1080/20)=54 for titles.
		int normalIconScale = Math.round((rulerView.landscape ? rulerView.viewHeight : rulerView.viewWidth) / 3.5f);
		int normalTitleScale = Math.round((rulerView.landscape ? rulerView.viewHeight : rulerView.viewWidth) / 20f);

		centerBitmap = RulerView.scaleBitmap(rulerView.loadBitmap(getCenterImageDrawableId()), rulerView.scale);

		Bitmap[][] ci = new Bitmap[5][2];

		ci[0][0] = RulerView.scaleBitmap(rulerView.loadBitmap(R.drawable.ruler2_category_1_icon), normalIconScale);
		ci[1][0] = RulerView.scaleBitmap(rulerView.loadBitmap(R.drawable.ruler2_category_2_icon), normalIconScale);
		ci[2][0] = RulerView.scaleBitmap(rulerView.loadBitmap(R.drawable.ruler2_category_3_icon), normalIconScale);
		ci[3][0] = RulerView.scaleBitmap(rulerView.loadBitmap(R.drawable.ruler2_category_4_icon), normalIconScale);
		ci[4][0] = RulerView.scaleBitmap(rulerView.loadBitmap(R.drawable.ruler2_category_5_icon), normalIconScale);

		// selected icon
		ci[0][1] = BitmapUtils.createSelectedBitmap(rulerView.context, ci[0][0]);
		ci[1][1] = BitmapUtils.createSelectedBitmap(rulerView.context, ci[1][0]);
		ci[2][1] = BitmapUtils.createSelectedBitmap(rulerView.context, ci[2][0]);
		ci[3][1] = BitmapUtils.createSelectedBitmap(rulerView.context, ci[3][0]);
		ci[4][1] = BitmapUtils.createSelectedBitmap(rulerView.context, ci[4][0]);

		categoryIcons = ci;

		Bitmap[] ct = new Bitmap[5];

		ct[0] = rulerView.loadBitmap(R.drawable.ruler2_category_1_title);
		// The title target is capped at the title bitmap's own height, so a 40-high title on that
		// 1080 view is passed 40, not 54.
		ct[0] = RulerView.scaleBitmap(ct[0], Math.min(normalTitleScale, ct[0].getHeight()));

		ct[1] = rulerView.loadBitmap(R.drawable.ruler2_category_2_title);
		ct[1] = RulerView.scaleBitmap(ct[1], Math.min(normalTitleScale, ct[1].getHeight()));

		ct[2] = rulerView.loadBitmap(R.drawable.ruler2_category_3_title);
		ct[2] = RulerView.scaleBitmap(ct[2], Math.min(normalTitleScale, ct[2].getHeight()));

		ct[3] = rulerView.loadBitmap(R.drawable.ruler2_category_4_title);
		ct[3] = RulerView.scaleBitmap(ct[3], Math.min(normalTitleScale, ct[3].getHeight()));

		ct[4] = rulerView.loadBitmap(R.drawable.ruler2_category_5_title);
		ct[4] = RulerView.scaleBitmap(ct[4], Math.min(normalTitleScale, ct[4].getHeight()));

		categoryTitles = ct;

		// Icons are treated as circles of half their height, and the wheel radius is 1.7 times
		// that: a 309-high icon gives 154.5 and about 262.65.
		iconRadius = categoryIcons[0][0].getHeight() / 2f;
		wheelRadius = iconRadius * 1.7f;
	}

	@Override
	protected void onDisable() {
		RulerView.recycle(centerBitmap);
		RulerView.recycle(categoryIcons);
		RulerView.recycle(categoryTitles);

		centerBitmap = null;
		categoryIcons = null;
		categoryTitles = null;
		wheelPaint = null;
		selectedIndex = -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = Math.round(event.getX());
		int y = Math.round(event.getY());

		if (action == MotionEvent.ACTION_DOWN) {
			// A new press is only taken when no icon is already selected; the first icon whose
			// circle contains the point wins.
			if (selectedIndex == -1) {
				int index = -1;
				for (int i = 0; i < wheelAngles.length; i++) {
					if (hitTest(x, y, i)) {
						index = i;
						break;
					}
				}
				if (index != -1) {
					selectedIndex = index;
					rulerView.invalidate();
				}

				return true;
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (selectedIndex != -1) {
				int index = -1;
				// The release only counts if it is still inside the icon that was pressed; sliding
				// off clears the selection without feedback.
				if (hitTest(x, y, selectedIndex)) {
					index = selectedIndex;
				}

				selectedIndex = -1;
				rulerView.invalidate();

				if (index != -1) {
					rulerView.playFeedback();

					// A null category is reported with a toast instead of being selected; render
					// also fades such entries, icon and title, with wheelPaint.
					if (wheelElements[index] != null) {
						onCategorySelected(wheelElements[index]);
					} else {
						Toast t = Toast.makeText(rulerView.context, rulerView.context.getString(R.string.app_option_na), Toast.LENGTH_LONG);
						t.show();
					}
				}
			}

			return true;
		}

		// Every action is reported as handled, including moves and presses that hit nothing.
		return true;
	}

	@Override
	public void render(Canvas canvas) {
		rulerView.drawBase(canvas);

		Matrix m = new Matrix();
		// The centre image is centred on the view and then pushed down by 0.18 of the wheel
		// radius, the same shift every icon gets below.
		m.setTranslate(
				(rulerView.viewWidth - centerBitmap.getWidth()) / 2,
				(rulerView.viewHeight - centerBitmap.getHeight()) / 2 + wheelRadius * .18f);
		canvas.drawBitmap(centerBitmap, m, rulerView.basePaint);

		DrawnIcon[] di = new DrawnIcon[categoryIcons.length];
		DrawnIcon[] ti = new DrawnIcon[categoryIcons.length];

		for (int i = 0; i < categoryIcons.length; i++) {
			// Shifting by π puts angle 0 at the top: for i=0, alpha=-π gives sin 0 and cos -1, so
			// the icon centre is wheelRadius above the shifted centre; i=1 (alpha=-108 degrees)
			// lands up and to the right, so icons run clockwise.
			double alpha = wheelAngles[i] - Math.PI;

			di[i] = new DrawnIcon();
			di[i].x = rulerView.centerX - (float) (wheelRadius * Math.sin(alpha)) - iconRadius;
			di[i].y = rulerView.centerY + wheelRadius * 0.18f + (float) (wheelRadius * Math.cos(alpha)) - iconRadius;
			di[i].bitmap = categoryIcons[i][i == selectedIndex ? 1 : 0];

			ti[i] = new DrawnIcon();
			if (rulerView.landscape) {
				// Landscape titles sit on a wider ring of wheelRadius plus iconRadius plus 35,
				// with the horizontal offset stretched by 1.2, and are centred on that point.
				ti[i].x = rulerView.centerX - (float) ((wheelRadius + iconRadius + 35.0f) * Math.sin(alpha) * 1.2f) - categoryTitles[i].getWidth()
						/ 2.0f;
				ti[i].y = rulerView.centerY + wheelRadius * 0.18f + (float) ((wheelRadius + iconRadius + 35.0f) * Math.cos(alpha))
						- categoryTitles[i].getHeight() / 2.0f;

			} else {
				// In portrait, entries 0, 1 and 4 (top and upper sides) put their title above the
				// icon and entries 2 and 3 (lower) put it below, each nudged sideways by a
				// fraction of iconRadius.
				switch (i) {
				case 0:
					ti[i].x = di[i].x + iconRadius - categoryTitles[i].getWidth() / 2.0f;
					ti[i].y = di[i].y + iconRadius - categoryTitles[i].getHeight() - iconRadius * 1.2f;
					break;
				case 1:
					ti[i].x = di[i].x + iconRadius - categoryTitles[i].getWidth() / 2.0f + iconRadius * 0.6f;
					ti[i].y = di[i].y + iconRadius - categoryTitles[i].getHeight() - iconRadius * 1.2f;
					break;
				case 2:
					ti[i].x = di[i].x + iconRadius - categoryTitles[i].getWidth() / 2.0f + iconRadius * 0.4f;
					ti[i].y = di[i].y + iconRadius + iconRadius * 1.2f;
					break;
				case 3:
					ti[i].x = di[i].x + iconRadius - categoryTitles[i].getWidth() / 2.0f - iconRadius * 0.4f;
					ti[i].y = di[i].y + iconRadius + iconRadius * 1.2f;
					break;
				case 4:
					ti[i].x = di[i].x + iconRadius - categoryTitles[i].getWidth() / 2.0f - iconRadius * 0.6f;
					ti[i].y = di[i].y + iconRadius - categoryTitles[i].getHeight() - iconRadius * 1.2f;
					break;
				}
			}

			ti[i].bitmap = categoryTitles[i];
		}

		for (int i = 0; i < di.length; i++) {
			if (di[i] != null) {
				Paint p = (wheelElements[i] == null) ? wheelPaint : rulerView.basePaint;
				m.reset();
				m.setTranslate(di[i].x, di[i].y);
				canvas.drawBitmap(di[i].bitmap, m, p);

				m.reset();
				m.setTranslate(ti[i].x, ti[i].y);
				canvas.drawBitmap(ti[i].bitmap, m, p);
			}
		}

	}

	protected abstract int getCenterImageDrawableId();

	protected abstract boolean isEmpty(RuleModule rm);

	protected abstract void onCategorySelected(String category);

	private boolean hitTest(int x, int y, int i) {
		// Angles outside 0 to 2π are never hit; the centre below repeats render's formula without
		// the top-left offset.
		if (wheelAngles[i] < 0 || wheelAngles[i] > 2 * Math.PI) {
			return false;
		}

		double alpha = wheelAngles[i] - Math.PI;
		float icx = rulerView.centerX - (float) (wheelRadius * Math.sin(alpha));
		float icy = rulerView.centerY + wheelRadius * 0.18f + (float) (wheelRadius * Math.cos(alpha));

		return RulerView.containsPoint(x, y, new float[] { icx, icy }, iconRadius);
	}

	protected List<String> getActiveModuleIds(String filter) {
		// valueOf needs filter to equal a constant's name and throws IllegalArgumentException
		// otherwise.
		UI_ModuleCategory category = UI_ModuleCategory.valueOf(filter);
		RulesEngine engine = RulesEngine.getInstance();
		RuleModule[] enabledModules = engine.getModules();
		RuleModule[] disabledModules = engine.getDisabledModules();
		List<String> modules = new ArrayList<String>();

		for (RuleModule m : enabledModules) {
			if (m.ui_isVisible() && !m.ui_isDeprecated()) {
				if (category.equals(m.ui_getCategory())) {
					// Enabled modules also need the subclass to find them non-empty; disabled ones
					// below skip that check and are appended after all enabled ones.
					if (!isEmpty(m)) {
						modules.add(m.getId());
					}
				}
			}
		}

		for (RuleModule m : disabledModules) {
			if (m.ui_isVisible() && !m.ui_isDeprecated()) {
				if (category.equals(m.ui_getCategory())) {
					modules.add(m.getId());
				}
			}
		}

		String message = "filtered size=" + modules.size();

		return modules;
	}
}
