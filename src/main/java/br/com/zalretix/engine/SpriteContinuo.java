/*
 * Draws one image as an endless horizontal strip by drawing a single Sprite several times side by
 * side. Inicializar loads the image into its own texture atlas, builds the sprite and records its
 * scaled width as the tiling step; it must run before move or onDraw, because both rely on
 * spriteCont and width. move shifts positionX by the camera movement and wraps it back within one
 * tile width, and onDraw then draws copies from that offset rightwards past the camera's right
 * edge. Most IEntity members keep no state: getters return 0, false or null and setters do
 * nothing, apart from position, setScale and setAlpha.
 */
package br.com.zalretix.engine;

import android.annotation.SuppressLint;

import br.com.zalretix.kaosgame.PrincipalActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Transformation;

public class SpriteContinuo implements IEntity{
	 
	protected PrincipalActivity objClassePrincipal;
    protected Sprite spriteCont;
	/**
	 * Holds the last value passed to setHeight, in unscaled units; the height getters read the
	 * sprite instead of this field.
	 */
	protected float height;
	/**
	 * The horizontal step between copies, fixed at the sprite's scaled width when Inicializar
	 * runs; later setScale calls do not update it.
	 */
	protected float width;
	protected float positionY;
	/**
	 * The left edge of the leftmost copy; move keeps its rounded value above minus width and at
	 * most 1.
	 */
	protected float positionX = 0;
	
	public SpriteContinuo(String srcImage, float pY, PrincipalActivity ObjClassePrincipal){
		// Both constructors go through Inicializar, which does all the setup.
		Inicializar(srcImage, pY, ObjClassePrincipal, 1);
	}
	
	public SpriteContinuo(String srcImage, float pY, PrincipalActivity ObjClassePrincipal, float pScale){
		Inicializar(srcImage, pY, ObjClassePrincipal, pScale);
	}

	public void Inicializar(String srcImage, float pY, PrincipalActivity ObjClassePrincipal, float pScale){
		
		this.objClassePrincipal = ObjClassePrincipal;
		
	    this.positionY = pY;
	    
	    // The image is placed at 0,0 in a new 1024 by 512 atlas of its own, which is loaded into
	    // the engine's texture manager before the sprite is built.
	    final BitmapTextureAtlas bta = new BitmapTextureAtlas(1024, 512, TextureOptions.DEFAULT);
        final TextureRegion tr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bta, objClassePrincipal, srcImage, 0, 0);
        objClassePrincipal.getEngine().getTextureManager().loadTexture(bta);
        
        this.spriteCont = new Sprite(0,pY,tr);
        
		// Scale 1 is the sprite's default, so the call is skipped there; either way the width read
		// next already includes pScale.
		if(pScale != 1)
			spriteCont.setScale(pScale);
        
        this.width = spriteCont.getWidthScaled();
        
        // Only the height is stretched by proporcaoTelaHeight, before scaling. For example, an image
        // 200 high with a factor of 1.5 becomes 300, and is drawn 600 high at scale 2.
        this.setHeight( this.spriteCont.getHeight() * this.objClassePrincipal.proporcaoTelaHeight );
 
	}
	
	public void move(float movimentoCamera){
		
		/*
		 * Move o cenário conforme o movimento da câmera, mantendo positionX dentro
		 * de uma largura da imagem para que as cópias desenhadas em onDraw cubram a tela.
		 */
		
		this.positionX += movimentoCamera;
		
		// With width 800: positionX 5 becomes -795 after one pass, and positionX -805 passes the
		// first loop untouched while the second adds 800, giving -5. Width must be positive, or a
		// loop that starts would never end.
		while ( Math.round(this.positionX) > 1){
			this.positionX -= (width );
		}
 		 		
 		while( Math.round(this.positionX) <= (width * -1 )){
 			this.positionX += width ;
 		}

	}
	
	@SuppressLint("WrongCall")
	@Override
	public void onDraw(final GL10 pGL, final Camera pCamera) {
		
		// Starts from the rounded offset, which move keeps at or just left of x 0, so the first
		// copy begins at the screen's left side.
		float positionXDraw = Math.round(this.positionX) ;
		
 		// With camera_width 800, width 300 and positionX -120, copies go at -120, 180, 480, 780
 		// and 1080; 1380 is not below 1100, so five copies are drawn.
 		while (positionXDraw < this.objClassePrincipal.camera_width + width){
 			// The one sprite is moved and drawn once per copy, so every copy shares its scale,
 			// alpha and texture.
 			this.spriteCont.setPosition(positionXDraw, this.positionY);
 			this.spriteCont.onDraw(pGL, pCamera);
 			positionXDraw += width;
 		}
 		
	}

	public float getTamanhoExibidoTela() {
		// Gives the bottom edge of the strip: with positionY 100 and a sprite drawn 600 high, this
		// returns 700.
		return this.spriteCont.getHeightScaled() + this.positionY;
	}
	
	public void setHeight(float _height ) {
		// Sets the sprite's unscaled height, so the drawn height is this value times the current
		// scale; setHeight(300) at scale 2 draws 600 high.
		this.height = _height;
		this.spriteCont.setHeight( _height );
	}

	public float getHeight() {
		// Returns the scaled height, the same as getHeightScaled, not the stored height field.
		return this.spriteCont.getHeightScaled();
	}
	
	public float getHeightScaled() {
		return this.spriteCont.getHeightScaled();
	}


	@Override
	public void onUpdate(float pSecondsElapsed) {
		
	}

	@Override
	public void reset() {
		
	}

	@Override
	public boolean isVisible() {
		// Reports false no matter what, and onDraw does not consult it.
		return false;
	}

	@Override
	public void setVisible(boolean pVisible) {

		
	}

	@Override
	public boolean isIgnoreUpdate() {
		return false;
	}

	@Override
	public void setIgnoreUpdate(boolean pIgnoreUpdate) {

		
	}

	@Override
	public boolean isChildrenVisible() {
		return false;
	}

	@Override
	public void setChildrenVisible(boolean pChildrenVisible) {

		
	}

	@Override
	public boolean isChildrenIgnoreUpdate() {
		return false;
	}

	@Override
	public void setChildrenIgnoreUpdate(boolean pChildrenIgnoreUpdate) {

		
	}

	@Override
	public int getZIndex() {
		return 0;
	}

	@Override
	public void setZIndex(int pZIndex) {
		
	}

	@Override
	public boolean hasParent() {
		
		return false;
	}

	@Override
	public IEntity getParent() {
		return null;
	}

	@Override
	public void setParent(IEntity pEntity) {
		 
	}

	@Override
	public float getX() {
		// After move this is the wrapped offset of the first copy, not the position of any fixed
		// point in the scene.
		return positionX;
	}

	@Override
	public float getY() {
		return positionY;
	}
	
	public void setY(float pY) {
		// Changes the row of every copy from the next onDraw onward.
		this.positionY = pY;
	}

	@Override
	public float getInitialX() {
		return 0;
	}

	@Override
	public float getInitialY() {
		return 0;
	}

	@Override
	public void setInitialPosition() {
	
		
	}

	@Override
	public void setPosition(IEntity pOtherEntity) {
		
		
	}

	@Override
	public void setPosition(float pX, float pY) {
		// Sets positionX without wrapping, and copies start from this offset, so a value above 1
		// leaves the left of the screen uncovered until move runs.
		this.positionY = pY;
		this.positionX = pX;
	}

	@Override
	public boolean isRotated() {
		return false;
	}

	@Override
	public float getRotation() {
		return 0;
	}

	@Override
	public void setRotation(float pRotation) {
		
		
		
	}

	@Override
	public float getRotationCenterX() {
		return 0;
	}

	@Override
	public float getRotationCenterY() {
		return 0;
	}

	@Override
	public void setRotationCenterX(float pRotationCenterX) {
		
	}

	@Override
	public void setRotationCenterY(float pRotationCenterY) {
		
		
		
	}

	@Override
	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
		
	}

	@Override
	public boolean isScaled() {
		return false;
	}

	@Override
	public float getScaleX() {
		// Returns 0 even after setScale, since the scale is held only by the sprite.
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	@Override
	public void setScaleX(float pScaleX) {
	

		
	}

	@Override
	public void setScaleY(float pScaleY) {
	

		
	}

	@Override
	public void setScale(float pScale) {
		// Scales the sprite only; width keeps its value from Inicializar, so the tiling step does
		// not follow a new scale.
		spriteCont.setScale(pScale);
	}

	@Override
	public void setScale(float pScaleX, float pScaleY) {
		
		
	}

	@Override
	public float getScaleCenterX() {
	
		return 0;
	}

	@Override
	public float getScaleCenterY() {

		return 0;
	}

	@Override
	public void setScaleCenterX(float pScaleCenterX) {
		

		
	}

	@Override
	public void setScaleCenterY(float pScaleCenterY) {
		

		
	}

	@Override
	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
		

		
	}


	@Override
	public float getRed() {
		return 0;
	}

	@Override
	public float getGreen() {
	
		return 0;
	}

	@Override
	public float getBlue() {
		return 0;
	}


	@Override
	public float getAlpha() {
		return 0;
	}

	@Override
	public void setAlpha(float pAlpha) {
		// Fades every copy, since all are drawn from this one sprite.
		spriteCont.setAlpha(pAlpha);
	}


	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {
		
		
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
		
		
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		
		return null;
	}

	@Override
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		
		return null;
	}

	@Override
	public float[] convertLocalToSceneCoordinates(float pX, float pY, float[] pReuse) {
		return null;
	}

	@Override
	public float[] convertLocalToSceneCoordinates(float[] pCoordinates) {
		return null;
	}

	@Override
	public float[] convertLocalToSceneCoordinates(float[] pCoordinates, float[] pReuse) {
		return null;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		return null;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY, float[] pReuse) {
		return null;
	}


	@Override
	public float[] convertSceneToLocalCoordinates(float[] pCoordinates) {
		return null;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float[] pCoordinates, float[] pReuse) {
		return null;
	}

	@Override
	public Transformation getLocalToSceneTransformation() {
		return null;
	}

	@Override
	public Transformation getSceneToLocalTransformation() {
		return null;
	}

	@Override
	public int getChildCount() {
		return 0;
	}

	@Override
	public void onAttached() {
	

		
	}

	@Override
	public void onDetached() {
	
		
	}

	@Override
	public void attachChild(IEntity pEntity) {
		
		
	}

	@Override
	public boolean attachChild(IEntity pEntity, int pIndex) {
		
		return false;
	}

	@Override
	public IEntity getChild(int pIndex) {
		return null;
	}

	@Override
	public IEntity getFirstChild() {
		return null;
	}

	@Override
	public IEntity getLastChild() {
	
		return null;
	}

	@Override
	public int getChildIndex(IEntity pEntity) {
	
		return 0;
	}

	@Override
	public boolean setChildIndex(IEntity pEntity, int pIndex) {
		return false;
	}

	@Override
	public IEntity findChild(IEntityMatcher pEntityMatcher) {
	
		return null;
	}

	@Override
	public boolean swapChildren(int pIndexA, int pIndexB) {
	
		return false;
	}

	@Override
	public boolean swapChildren(IEntity pEntityA, IEntity pEntityB) {
	
		return false;
	}

	@Override
	public void sortChildren() {
	
		
	}

	@Override
	public void sortChildren(Comparator<IEntity> pEntityComparator) {
	
		
	}

	@Override
	public boolean detachSelf() {
	
		return false;
	}

	@Override
	public boolean detachChild(IEntity pEntity) {
	
		return false;
	}

	@Override
	public IEntity detachChild(IEntityMatcher pEntityMatcher) {
	
		return null;
	}

	@Override
	public boolean detachChildren(IEntityMatcher pEntityMatcher) {
	
		return false;
	}

	@Override
	public void detachChildren() {
	
		
	}

	@Override
	public void callOnChildren(IEntityCallable pEntityCallable) {
		
		
	}

	@Override
	public void callOnChildren(IEntityMatcher pEntityMatcher, IEntityCallable pEntityCallable) {
		
		
	}

	/**
	 * Handlers are not stored, and onUpdate is empty, so nothing registered here runs.
	 */
	@Override
	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		
		
	}

	@Override
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
	
		return false;
	}

	@Override
	public boolean unregisterUpdateHandlers(IUpdateHandler.IUpdateHandlerMatcher pUpdateHandlerMatcher) {
	
		return false;
	}

	@Override
	public void clearUpdateHandlers() {
		
		
	}

	@Override
	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		
		
	}

	@Override
	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) {
	
		return false;
	}

	@Override
	public boolean unregisterEntityModifiers(IEntityModifier.IEntityModifierMatcher pEntityModifierMatcher) {

		return false;
	}

	@Override
	public void clearEntityModifiers() {
		
		
	}

	@Override
	public void setUserData(Object pUserData) {
		
		
	}

	@Override
	public Object getUserData() {
		return null;
	}

	/**
	 * Returns null rather than a list, so callers that iterate the result must check for null
	 * first.
	 */
	@Override
	public ArrayList<IEntity> query(IEntityMatcher pEntityMatcher) {
		return null;
	}

	@Override
	public <L extends List<IEntity>> L query(IEntityMatcher pEntityMatcher, L pResult) {
		return null;
	}

	@Override
	public <S extends IEntity> ArrayList<S> queryForSubclass(IEntityMatcher pEntityMatcher) throws ClassCastException {
		return null;
	}

	@Override
	public <L extends List<S>, S extends IEntity> L queryForSubclass(IEntityMatcher pEntityMatcher, L pResult) throws ClassCastException {
		return null;
	}

	
	
}
