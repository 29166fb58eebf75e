package br.com.zalretix.kaosgame;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.entity.primitive.Rectangle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: moves from screen to screen as Android does (the screen left is paused, and destroyed
 * when it finished), lets the clock run, and touches and presses Back as a player does.
 */
public class Telas {
	public final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<? extends Activity> atual;

	public <T extends Activity> T abrir(Class<T> tela) {
		return tela.cast(abrir(new Intent(app, tela)));
	}

	public Activity abrir(Intent intent) {
		if (atual != null) {
			atual.pause().stop();
			if (atual.get().isFinishing())
				atual.destroy();
		}
		try {
			atual = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		return atual.get();
	}

	/** Opens the screen that the current one started. */
	public Activity seguir() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return abrir(intent);
	}

	/** Back to the screen below: resumes it (the one that finished goes). */
	public void voltarPara(ActivityController<? extends Activity> anterior) {
		atual.pause().stop();
		if (atual.get().isFinishing())
			atual.destroy();
		atual = anterior.resume();
	}

	public ActivityController<? extends Activity> controle() {
		return atual;
	}

	public void esperar(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the clock until the current screen starts another one, for at most ms. */
	public void esperarTela(long ms) {
		for (long t = 0; t < ms && shadowOf(app).peekNextStartedActivity() == null; t += 100)
			esperar(100);
	}

	/** A touch on the screen at x, y: MotionEvent.ACTION_DOWN, _MOVE or _UP. */
	public void tocar(View tela, int acao, float x, float y) {
		long agora = SystemClock.uptimeMillis();
		MotionEvent evento = MotionEvent.obtain(agora, agora, acao, x, y, 0);
		tela.dispatchTouchEvent(evento);
		evento.recycle();
		esperar(0);
	}

	/** A touch in the middle of a touch area of the game's scene, through the screen as a finger. */
	public void tocar(Activity jogo, Rectangle area, int acao) {
		float[] meio = area.convertLocalToSceneCoordinates(area.getWidth() / 2, area.getHeight() / 2);
		tocar(jogo.getWindow().getDecorView(), acao, meio[0], meio[1]);
	}

	/** A field the game keeps to itself, read as it stands. */
	public static Object campo(Object dono, String nome) {
		for (Class<?> c = dono.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(nome);
				f.setAccessible(true);
				return f.get(dono);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		throw new AssertionError("no field " + nome);
	}
}
