/*
 * An AndEngine entity that owns several whole sprites, draws only one of them at a time, and
 * animates by stepping a timer through an inclusive range of their indices. The first constructor
 * loads each asset path into its own 512x512 atlas and sprite; the second wraps sprites it is
 * given. Animate sets the range and speed, and SetVelocidadeAnimacao swaps the single TimerHandler
 * kept in the entity's own UpdateHandlerList. onUpdate runs that list, whose callback moves
 * itemAtual, and onDraw then positions, flips and draws the sprite at itemAtual. Most IEntity
 * methods are empty stubs returning null, false or zero.
 */
package br.com.zalretix.engine;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.UpdateHandlerList;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Transformation;

/*
 * AnimatedMultiSprite for AndEngine.
 */
public class AnimatedMultiSprite implements IEntity {
	/**
	 * Index of the frame that is drawn, updated and measured; onDraw and the size getters index
	 * sprites and trSprites with it directly, so it must stay inside both arrays.
	 */
	public int itemAtual = 0;	
	public int itemInicioAnimacao = 0;
	/**
	 * Inclusive last frame; when itemAtual reaches it, the next tick wraps back to
	 * itemInicioAnimacao.
	 */
	public int itemFimAnimacao =0;
	public boolean flippedHorizontal = false;
	/**
	 * Ticks that must pass after each wrap before frames advance again; e.g. range 0..2 with 3:
	 * after a wrap to 0, ticks 1 and 2 hold frame 0, tick 3 moves to 1, tick 4 to 2, tick 5 wraps
	 * and zeroes the count.
	 */
	private int ciclosParados;	
	/**
	 * Seconds between timer ticks; zero until a timer is first set, which the two-argument Animate
	 * replaces with 0.05.
	 */
	private float velocidadeAnimacao;
	private int contCiclosParados = 0;
	/**
	 * Called on every wrap; only the listener overload of Animate sets it, and other overloads
	 * leave it as it was.
	 */
	private IAnimationListener mAnimationListener; 
	private boolean isVisible = true; 
	/**
	 * The one timer driving frames; null means the animation is stopped, as isAnimationRunning
	 * reports.
	 */
	private TimerHandler thUpdateHandler;
	private BaseGameActivity objClassePrincipal;
	/**
	 * Held here and copied onto the current sprite only when it is drawn.
	 */
	public float X = 0;
	public float Y = 0;
	
	/** When set, the registered <code>IUpdateHandler</code>s are not updated. */ 
	protected boolean mIgnoreUpdate = false;
	/**
	 * Starting capacity for the update handler list created on first registration.
	 */
	private static final int UPDATEHANDLERS_CAPACITY_DEFAULT = 4; 
	/** The current collection of <code>IUpdateHandler</code>. */ 
	private UpdateHandlerList mUpdateHandlers;
	
	public Sprite [] sprites;	
	/**
	 * Each path gets its own 512x512 atlas with the image at its origin, loaded through the
	 * engine's TextureManager, and a sprite at (_x, _y). Because no timer exists yet, the final
	 * call registers one at 0.2 s, so animation over all frames starts at once.
	 */
	public AnimatedMultiSprite (float _x, float _y, BaseGameActivity ObjClassePrincipal, String [] srcAnimations)
	{
		X = _x;
		Y = _y;
		objClassePrincipal = ObjClassePrincipal;
		// Both arrays follow the order of srcAnimations, so index i names the same frame in
		// sprites and trSprites.
		Sprite [] spritesAnimation = new Sprite[srcAnimations.length];
		TextureRegion[] texRegions = new TextureRegion[srcAnimations.length];
		int contSprite = 0;
		for (String src: srcAnimations)
		{
			BitmapTextureAtlas btaImg = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
			texRegions[contSprite] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaImg, objClassePrincipal, src, 0, 0);
			objClassePrincipal.getEngine().getTextureManager().loadTexture(btaImg);
			spritesAnimation[contSprite] = new Sprite(X,Y,texRegions[contSprite]);
			contSprite++;
		}
		sprites = spritesAnimation;
		trSprites = texRegions;
		// The default range covers every frame; with three paths it is 0..2.
		itemFimAnimacao = spritesAnimation.length -1;
		SetVelocidadeAnimacao(0.2f);
	}
	
	/**
	 * Keeps the given sprites and collects their texture regions so onDraw can flip them. No timer
	 * is registered here and itemFimAnimacao stays 0, so nothing animates until Animate is called.
	 */
	public AnimatedMultiSprite (Sprite [] spritesAnimation)
	{
		sprites = spritesAnimation;
		trSprites = new TextureRegion[spritesAnimation.length];
		for (int i = 0; i < spritesAnimation.length; i++)
			trSprites[i] = spritesAnimation[i].getTextureRegion();
	}
	
	public void Animate(int ItemInicioAnimacao, int ItemFimAnimacao)
	{
		if (velocidadeAnimacao==0)
			velocidadeAnimacao=0.05f;
		// With the speed still 0 after the second constructor, this passes 0.05 s per frame.
		Animate(ItemInicioAnimacao, ItemFimAnimacao,velocidadeAnimacao);		
	}

	public void Animate(int ItemInicioAnimacao, int ItemFimAnimacao, float velocidade)
	{
		// Clears the hold count so the new range starts advancing at once; the four-argument
		// ciclosParados overload sets it again after this call returns.
		ciclosParados = 0;
		itemAtual = ItemInicioAnimacao;
		itemInicioAnimacao = ItemInicioAnimacao;
		itemFimAnimacao = ItemFimAnimacao;		
		// The timer is rebuilt only when the speed changes or none exists; otherwise the running
		// timer keeps its elapsed time.
		SetVelocidadeAnimacao(velocidade);
	}
	
	public void Animate(int ItemInicioAnimacao, int ItemFimAnimacao, float velocidade, int CiclosParados)
	{
		Animate(ItemInicioAnimacao, ItemFimAnimacao, velocidade);
		// Set after the three-argument call, since that call zeroes ciclosParados.
		ciclosParados = CiclosParados;
	} 

	public void Animate(int ItemInicioAnimacao, int ItemFimAnimacao, float velocidade, IAnimationListener AnimationListener)
	{
		Animate(ItemInicioAnimacao, ItemFimAnimacao, velocidade);
		mAnimationListener = AnimationListener;
	} 
	
	private void SetVelocidadeAnimacao(float velocidade)
	{
		// Comparing speeds avoids replacing the timer on every Animate call with an unchanged
		// speed.
		if (velocidadeAnimacao!=velocidade || thUpdateHandler==null)
		{
			// The old timer is removed before the new one is added so only one timer ever steps
			// the frames.
			if (thUpdateHandler!=null)
				unregisterUpdateHandler(thUpdateHandler);
			velocidadeAnimacao = velocidade;
			thUpdateHandler = GetTimerHandler(velocidade);
			registerUpdateHandler(thUpdateHandler);
		}	
	}	
	
	private TimerHandler GetTimerHandler(float velocidade)
	{
		// A repeating timer, so the callback fires every velocidade seconds for as long as it
		// stays registered.
		return new TimerHandler(velocidade, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// The count rises on every tick and only resets on a wrap, so the hold delay
				// applies once per loop rather than between every frame.
				contCiclosParados += 1;
				if (contCiclosParados >= ciclosParados)
				{
					if (itemAtual<itemFimAnimacao)
					{
						itemAtual += 1;					
					}	
					else 
					{
						// The listener fires while itemAtual still holds the last frame, before
						// the reset to the start frame.
						if (mAnimationListener!=null)
							mAnimationListener.onAnimationEnd();
						itemAtual = itemInicioAnimacao;
						contCiclosParados = 0;
					}	
				}	
			}			
		});
	}
	
	/**
	 * Removing the timer freezes the current frame; Animate registers a new timer because
	 * thUpdateHandler is null.
	 */
	public void StopAnimation()
	{
		if (thUpdateHandler!=null)
		{
			unregisterUpdateHandler(thUpdateHandler);
			thUpdateHandler = null;
		}
	}
	
	public void StopAnimation(int itemAnimation)
	{	
		if (thUpdateHandler!=null)
		{	
			unregisterUpdateHandler(thUpdateHandler);
			thUpdateHandler = null;
		}	
		// onDraw uses this index directly, so it must be a valid frame.
		itemAtual = itemAnimation;
	}
	
	//--------------------------------------------------------------- 	
	// IEntity implementation
	//--------------------------------------------------------------- 
	
	public void onDraw(final GL10 pGL, final Camera pCamera) 
	{
		if (isVisible)
		{	
			// Position is pushed to the sprite on each draw, so setPosition on this entity takes
			// effect on the next frame drawn.
			sprites[itemAtual].setPosition(X, Y);
			// Flip state lives on the texture region, so it is reapplied each draw to follow
			// flippedHorizontal.
			trSprites[itemAtual].setFlippedHorizontal(flippedHorizontal);
			sprites[itemAtual].onDraw(pGL,pCamera);
		}	
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		// The timer runs first and may change itemAtual, so the sprite updated on the next line is
		// the frame that will be drawn.
		if (!mIgnoreUpdate) 
			onManagedUpdate(pSecondsElapsed); 
		sprites[itemAtual].onUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) { 
		// The list is created only on the first registration, so it can be null here.
		if (this.mUpdateHandlers != null)
			this.mUpdateHandlers.onUpdate(pSecondsElapsed); 
	}
	
	@Override
	public void reset() {}
	
	@Override
	public void attachChild(IEntity pEntity) {}

	@Override
	public boolean attachChild(IEntity pEntity, int pIndex) {return false;}

	@Override
	public void callOnChildren(IEntityCallable pEntityCallable) {}

	@Override
	public void callOnChildren(IEntityMatcher pEntityMatcher, IEntityCallable pEntityCallable) {}

	@Override
	public void clearEntityModifiers() {}

	@Override
	public float[] convertLocalToSceneCoordinates(float[] pLocalCoordinates) {return null;}

	@Override
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {return null;}

	@Override
	public float[] convertLocalToSceneCoordinates(float[] pLocalCoordinates, float[] pSceneCoordinates) {return null;}

	@Override
	public float[] convertLocalToSceneCoordinates(float pX, float pY, float[] pSceneCoordinates) {return null;}

	@Override
	public float[] convertSceneToLocalCoordinates(float[] pSceneCoordinates) {return null;}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {return null;}

	@Override
	public float[] convertSceneToLocalCoordinates(float[] pSceneCoordinates, float[] pLocalCoordinates) {return null;}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY, float[] pLocalCoordinates) {return null;}

	@Override
	public boolean detachChild(IEntity pEntity) {return false;}

	@Override
	public IEntity detachChild(IEntityMatcher pEntityMatcher) {return null;}

	@Override
	public void detachChildren() {}

	@Override
	public boolean detachChildren(IEntityMatcher pEntityMatcher) {return false;}

	@Override
	public boolean detachSelf() {return false;}

	@Override
	public IEntity findChild(IEntityMatcher pEntityMatcher) {return null;}

	@Override
	public float getAlpha() {return 0;}

	@Override
	public float getBlue() {return 0;}

	@Override
	public IEntity getChild(int pIndex) {return null;}

	@Override
	public int getChildCount() {return 0;}

	@Override
	public int getChildIndex(IEntity pEntity) {return 0;}

	@Override
	public IEntity getFirstChild() {return null;}

	@Override
	public float getGreen() {return 0;}

	@Override
	public float getInitialX() {return 0;}

	@Override
	public float getInitialY() {return 0;}

	@Override
	public IEntity getLastChild() {return null;}

	@Override
	public Transformation getLocalToSceneTransformation() {return null;}

	@Override
	public IEntity getParent() {	return null;}

	@Override
	public float getRed() {return 0;}

	@Override
	public float getRotation() {return 0;}

	@Override
	public float getRotationCenterX() {return 0;}

	@Override
	public float getRotationCenterY() {return 0;}

	@Override
	public float getScaleCenterX() { return 0;}

	@Override
	public float getScaleCenterY() {return 0;}

	@Override
	public float getScaleX() {return 0;}

	@Override
	public float getScaleY() {return 0;}

	@Override
	public float[] getSceneCenterCoordinates() {return null;}

	@Override
	public Transformation getSceneToLocalTransformation() {return null;}

	@Override
	public Object getUserData() {return null;}

	@Override
	public int getZIndex() {return 0;}

	@Override
	public boolean hasParent() {return false;}

	@Override
	public boolean isChildrenIgnoreUpdate() {return false;}

	@Override
	public boolean isChildrenVisible() {return false;}

	@Override
	public boolean isIgnoreUpdate() {return false;}

	@Override
	public boolean isRotated() {return false;}

	@Override
	public boolean isScaled() {return false;}

	@Override
	public void onAttached() {}

	@Override
	public void onDetached() {}

	@Override
	public void registerEntityModifier(IEntityModifier pEntityModifier) {}

	@Override
	public void setAlpha(float pAlpha) {}

	@Override
	public boolean setChildIndex(IEntity pEntity, int pIndex) {return false;}

	@Override
	public void setChildrenIgnoreUpdate(boolean pIgnoreUpdate) {}

	@Override
	public void setChildrenVisible(boolean pVisible) {}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {}

	@Override
	public void setIgnoreUpdate(boolean pIgnoreUpdate) {}

	@Override
	public void setInitialPosition() {}

	@Override
	public void setParent(IEntity pParent) {}

	@Override
	public void setPosition(IEntity pEntity) {}

	@Override
	public void setRotation(float pRotation) {}

	@Override
	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {}

	@Override
	public void setRotationCenterX(float pRotationCenterX) {}

	@Override
	public void setRotationCenterY(float pRotationCenterY) {}

	@Override
	public void setScale(float pScale) {
		// Every frame is scaled, so switching frames keeps the same size.
		for (Sprite sp:sprites)
		{
			sp.setScale(pScale);
		}	
	}

	@Override
	public void setScale(float pScaleX, float pScaleY) {}

	@Override
	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {}

	@Override
	public void setScaleCenterX(float pScaleCenterX) {}

	@Override
	public void setScaleCenterY(float pScaleCenterY) {}

	@Override
	public void setScaleX(float pScaleX) {}

	@Override
	public void setScaleY(float pScaleY) {}

	@Override
	public void setUserData(Object pUserData) {}

	@Override
	public void setZIndex(int pZIndex) {}

	@Override
	public void sortChildren() {}

	@Override
	public void sortChildren(Comparator<IEntity> pComparator) {}
	
	@Override
	public boolean swapChildren(int pIndex1, int pIndex2) {return false;}
	
	@Override
	public boolean swapChildren(IEntity pEntity1, IEntity pEntity2) {return false;}

	@Override
	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) {return false;}

	@Override
	public boolean unregisterEntityModifiers(IEntityModifierMatcher pEntityModifierMatcher) {return false;}


	@Override
	public void setPosition(float _x, float _y) {
		// Only stores the values; the sprite itself moves on the next onDraw.
		X = _x;
		Y = _y;		
	}
	
	@Override
	public void setVisible(boolean _visible) {
		isVisible = _visible;
	}

	@Override
	public boolean isVisible() {
		return isVisible;
	}

	@Override
	public float getX() {
		return X;
	}

	@Override
	public float getY() {
		return Y;
	}

	/**
	 * The list is created on first use with capacity UPDATEHANDLERS_CAPACITY_DEFAULT.
	 */
	@Override
	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		if(this.mUpdateHandlers == null) 
			this.allocateUpdateHandlers(); 
		this.mUpdateHandlers.add(pUpdateHandler); 
	}
	
	@Override
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		// With no list allocated nothing can be registered, so false is returned.
		return this.mUpdateHandlers == null ? false : this.mUpdateHandlers.remove(pUpdateHandler); 
	}
	
	@Override
	public boolean unregisterUpdateHandlers(IUpdateHandlerMatcher pUpdateHandlerMatcher) {
		return this.mUpdateHandlers == null ? false : this.mUpdateHandlers.removeAll(pUpdateHandlerMatcher); 
	}
	
	@Override 
	public void clearUpdateHandlers() { 
		if(this.mUpdateHandlers != null)
			this.mUpdateHandlers.clear(); 
	}
	
	private void allocateUpdateHandlers() { 
		this.mUpdateHandlers = new UpdateHandlerList(UPDATEHANDLERS_CAPACITY_DEFAULT); 
	}
	
	//--------------------------------------------------------------- 
	// Metodos novos - n existem na original da AndEngine
	//---------------------------------------------------------------		
	public void setFlippedHorizontal(boolean FlippedHorizontal) {
		this.flippedHorizontal = FlippedHorizontal;
	}

	public boolean isFlippedHorizontal() {
		return this.flippedHorizontal;
	}
	
	/**
	 * True from the first timer registration until StopAnimation clears the field.
	 */
	public boolean isAnimationRunning() {
		if (thUpdateHandler!=null)
			return true;
		else
			return false;
	}

	// ---------------------------------------------
	// INNER CLASS
	// ---------------------------------------------
	public interface IAnimationListener {
		/**
		 * Invoked once per completed pass through the frame range, from the timer callback inside
		 * onUpdate.
		 */
		public void onAnimationEnd();
	}	
	
	public float getHeight() {
		// Sizes are read from the current frame, so they can change from frame to frame when the
		// images differ.
		return sprites[itemAtual].getHeight();
	}
	
	public float getHeightScaled() {
		return sprites[itemAtual].getHeightScaled();
	}	
	
	public float getWidth() {
		return sprites[itemAtual].getWidth();
	}
	
	public float getWidthScaled() {
		return sprites[itemAtual].getWidthScaled();
	}	
	
	public float getVelocidadeAnimacao() {
		return velocidadeAnimacao;
	}

	/**
	 * Texture regions in the same order as sprites; onDraw sets the flip on the entry at
	 * itemAtual.
	 */
	public TextureRegion[] trSprites;
	
	/**
	 * Queries always return null, since this entity keeps no children.
	 */
	@Override
	public ArrayList<IEntity> query(IEntityMatcher pEntityMatcher) {
		return null;
	}

	@Override
	public <L extends List<IEntity>> L query(IEntityMatcher pEntityMatcher,
			L pResult) {
		return null;
	}
	
	@Override
	public <S extends IEntity> ArrayList<S> queryForSubclass(
			IEntityMatcher pEntityMatcher) throws ClassCastException {
		return null;
	}
	@Override
	public <L extends List<S>, S extends IEntity> L queryForSubclass(
			IEntityMatcher pEntityMatcher, L pResult)
			throws ClassCastException {
		return null;
	}
}
