/*
 * Pools and animates short-lived effects: blood drops, ejected cartridge cases, stars and dust
 * puffs, all drawn through one scene entity. The constructor loads one texture per effect and
 * builds fixed-size pools of hidden items. The Criar and Espirrar methods reuse hidden items by
 * placing them and making them visible; they never add to a pool. Each time the engine draws this
 * entity, onDraw calls Move, which shifts every visible item by the camera's movement, hides items
 * that have left the screen and draws the rest. Per-pool active counters let Move skip pools with
 * nothing to animate, and the remaining IEntity methods do nothing or return fixed values.
 */
package br.com.zalretix.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Transformation;

public class GerenciadorExplosao implements IEntity {

	public GerenciadorExplosao ControlaPoçasDeSangue ;
	
	
	public int camera_width;//tamanho da camera usado
	public int camera_height;
	
	

	private ArrayList <ItemExplosaoSangue> arrayItensSangue;
	private ArrayList <ItemExplosaoSangue> arrayItensEstrelas;
	private ArrayList <ItemExplosaoPoeira> arrayItensPoeiras;
	private ArrayList <ItemExplosaoMunicao> arrayItensMunicao;
	/**
	 * Counts of items activated per pool. Move scans a pool only while its count is above zero.
	 */
	private int contItensSangueAtivo = 0;
	private int contItensMunicaoAtivo = 0;
	private int contItensEstrelasAtivo = 0;
	private int contItensPoeirasAtivo = 0;
	
	
	

	public Entity PosicaoPocaSangue ;
	 private IActivityGame objClassePrincipal;
	 

	
/**
 * Needs the engine's texture manager and the main character to exist already. It casts the
 * activity to Context to read assets, and reads the character's Y once to set the casing ground
 * line. Pool sizes are fixed here: 24 or 48 blood drops, a third of that for casings, 32 stars and
 * 12 dust puffs.
 */
public GerenciadorExplosao(int _camera_width, int _camera_height,IActivityGame _ObjClassePrincipal)
{
	int i;
	camera_width = _camera_width;
	camera_height = _camera_height;
	objClassePrincipal = _ObjClassePrincipal;
	
	//Pocas de sangue
	arrayItensSangue = new ArrayList <ItemExplosaoSangue>();
	arrayItensEstrelas = new ArrayList <ItemExplosaoSangue>();
	arrayItensPoeiras = new ArrayList <ItemExplosaoPoeira>();
	// Each effect gets its own 512x512 atlas holding one image at the origin. The atlas is loaded
	// into the engine's texture manager before any sprite is built on it.
	BitmapTextureAtlas btaImg= new BitmapTextureAtlas(512,512, TextureOptions.DEFAULT);
    TextureRegion trImg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaImg, (Context) objClassePrincipal,"sangue_gota3_otimizado.png", 0, 0);
    objClassePrincipal.getEngine().getTextureManager().loadTexture(btaImg);
    
    //Mais velocidade = mais sangue
    int MaximoGotasSangue = 48;
	// An options speed above 6 keeps 48 blood drops, and 6 or below gives 24. This also sets the
	// casing pool below: 48/3 = 16, 24/3 = 8.
	if(objClassePrincipal.getOpcoes().velocidade > 6)
	{
		MaximoGotasSangue = 48;
	}
	else
	{
		MaximoGotasSangue = 24;
	}
	
    // This one Sprite object is passed to every blood item. In the other pools each item gets its
    // own new Sprite.
    Sprite spriteSangue = new Sprite(0,0,trImg);
    for(i = 0; i < MaximoGotasSangue; i++)
    {
    	ItemExplosaoSangue item = new ItemExplosaoSangue(spriteSangue,-5,objClassePrincipal.getScreenDiagonalSize());
    	arrayItensSangue.add(item);
    }
    
   // Municao
    
    arrayItensMunicao = new ArrayList <ItemExplosaoMunicao>();
	BitmapTextureAtlas btaImgMunicao= new BitmapTextureAtlas(512,512, TextureOptions.DEFAULT);
    TextureRegion trImgMunicao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaImgMunicao, (Context) objClassePrincipal,"projetil_9mm_otimizado.png", 0, 0);
    objClassePrincipal.getEngine().getTextureManager().loadTexture(btaImgMunicao);
    // Ground line for casings: 150 pixels below the main character's Y, read once here and handed
    // to every casing.
    float posicaoChaoY = objClassePrincipal.getPersonagemPrincipal().getY() + 150;
    for(i = 0; i < (MaximoGotasSangue/3); i++)
    {
    	
    	
    	
    	ItemExplosaoMunicao item = new ItemExplosaoMunicao(new Sprite(0,0,trImgMunicao),posicaoChaoY);
    	arrayItensMunicao.add(item);
    }
	
    //Estrelas
    
	BitmapTextureAtlas btaImgEstrela= new BitmapTextureAtlas(512,512, TextureOptions.DEFAULT);
    TextureRegion trImgEstrela = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaImgEstrela, (Context) objClassePrincipal,"estrela.png", 0, 0);
    objClassePrincipal.getEngine().getTextureManager().loadTexture(btaImgEstrela);
    
    int MaximoEstrelas = 32;
    
    for(i = 0; i < MaximoEstrelas; i++)
	    {
	    	ItemExplosaoSangue item = new ItemExplosaoSangue(new Sprite(0,0,trImgEstrela),-5,objClassePrincipal.getScreenDiagonalSize());
	    	arrayItensEstrelas.add(item);
	    }
    
    //Poeiras
    BitmapTextureAtlas btaImgPoeira= new BitmapTextureAtlas(512,512, TextureOptions.DEFAULT);
    TextureRegion trImgPoeira = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaImgPoeira, (Context) objClassePrincipal,"Poeira3_otimizado2.png", 0, 0);
    objClassePrincipal.getEngine().getTextureManager().loadTexture(btaImgPoeira);
    int MaximoPoeiras = 12; 
    for(i = 0; i < MaximoPoeiras; i++)
    {
    	// The -5 passed in is replaced by CriarExplosaoPoeira each time a puff is activated.
    	ItemExplosaoPoeira item = new ItemExplosaoPoeira(new Sprite(0,0,trImgPoeira),-5);
    	arrayItensPoeiras.add(item);
    }
}


/**
 * Activates 1 to 4 hidden blood drops at (_x, _y). Math.random() is in [0,1), so 1 + 4*r truncates
 * to 1..4. The pool is scanned in order and the loop stops once that many are active. If fewer
 * drops are hidden, only those are used; if none are hidden, nothing happens.
 */
public void CriarExplosaoSangue(float _x,float _y)
{
	
	 int cont = 0;
	 int quantidadeItens = (int) (1 + (4 * Math.random()));
	 for(ItemExplosaoSangue item:arrayItensSangue)
	    {
	    	if(cont == quantidadeItens) break;
	    	if(!item.isVisible())
	    	{
	    		item.setPosition(_x, _y);
	    		item.SetVisible(true);
	    		// Horizontal drift in (-5, 5]: r = 0 gives 5, and r close to 1 gives just above
	    		// -5.
	    		item.movimentoX = (float) (5 - (10 * Math.random()));
	    		cont++;
	    		// Raising the counter makes Move scan this pool from the next frame on.
	    		contItensSangueAtivo++;
	    	}
	    }
	
	   

}

/**
 * Launches at most one casing from (_x, _y): the first hidden one in pool order. The flag sets the
 * horizontal direction that ItemExplosaoMunicao.onDraw applies. If every casing is in flight, the
 * call does nothing.
 */
public void EspirrarMunicaoArma(float _x,float _y, boolean espirrarParaEsquerda)
{
	
	
	for(ItemExplosaoMunicao item:arrayItensMunicao)
    {
    	
    	if(!item.isVisible())
    	{
    		item.setPosition(_x, _y);
    		item.setVisible(true);
    		item.setEspirrarParaEsquerda(espirrarParaEsquerda);
    		
    		contItensMunicaoAtivo++;
    		break;
    	}
    }
}

/**
 * Same scheme as CriarExplosaoSangue on the star pool: 1 to 4 hidden stars at the point, each with
 * drift in (-5, 5].
 */
public void CriarExplosaoExtrelas(float _x,float _y)
{
	
	 int cont = 0;
	 int quantidadeItens = (int) (1 + (4 * Math.random()));
	  for(ItemExplosaoSangue item:arrayItensEstrelas)
	    {
	    	if(cont == quantidadeItens) break;
	    	
	    	if(!item.isVisible())
	    	{
	    		item.setPosition(_x, _y);
	    		item.SetVisible(true);
	    		item.movimentoX = (float) (5 - (10 * Math.random()));
	    		cont++;
	    		contItensEstrelasAtivo++;
	    	}
	    }
	
	   

}


/**
 * Activates 3 to 6 hidden dust puffs at the point (3 + 4*r truncated). With 12 in the pool, at
 * most two full six-puff bursts can be live at once.
 */
public void CriarExplosaoPoeira(float _x,float _y)
{
	
	int cont = 0;
	int quantidadeItens = (int) (3 + (4 * Math.random()));
	for(ItemExplosaoPoeira item:arrayItensPoeiras)
    {
    	if(cont == quantidadeItens) break;
    	if(!item.isVisible())
    	{
    		item.setPosition(_x, _y);
    		item.SetVisible(true);
    		// Drift in (-1.5, 1.5], much smaller than blood's, so the puffs spread slowly while
    		// they rise.
    		item.movimentoX = (float) (1.5 - (Math.random() * 3));
    		// A primeira poeira sobe reta
    		if(cont == 0)
    		{
    			item.movimentoX = 0;
    		}
    		cont++;
    		contItensPoeirasAtivo++;
    	}
    }
	
	   

}


	

	

	

	

/**
 * Handles each pool in turn and skips it when its counter is zero. Each visible item is first
 * shifted by the camera's movement. If it is off screen, it is then hidden with Finalizar and
 * uncounted; otherwise it is drawn by its own onDraw, which also advances its motion. Counters go
 * down only on this off-screen path, so items that hide themselves inside their own onDraw stay
 * counted and their pool keeps being scanned.
 */
public void Move(GL10 pGL, Camera pCamera)
{
	if(contItensSangueAtivo > 0)
	{
		for(ItemExplosaoSangue item:arrayItensSangue)
	    {
	    	
	    	if(item.isVisible())
	    	{
	    		
	    		// x and y are read before the camera shift, so the off-screen test uses the
	    		// position from before this frame's shift. The shifted X takes effect when the
	    		// item draws.
	    		float y = item.getY();
	    		float x = item.getX();
	    		
	    		item.X = item.X + objClassePrincipal.getMovimentoCamera();
	    		// Off screen means below the bottom edge, past the right edge, or more than 100
	    		// pixels left of 0. Nothing is removed for going above the top, so rising items
	    		// stay active.
	    		if (y > camera_height || x > camera_width || x < -100)
	    		{
		    		
		    		item.Finalizar();
		    		contItensSangueAtivo--;
	    		}
	    		else
	    		{
	    			item.onDraw(pGL,pCamera);
	    		}
	    	}
	    }
	}
	// Casings stop at their ground line, so most finish by losing their bounce inside
	// ItemExplosaoMunicao.onDraw rather than by leaving the screen.
	if(contItensMunicaoAtivo > 0)
	{
		for(ItemExplosaoMunicao item:arrayItensMunicao)
	    {
	    	
	    	if(item.isVisible())
	    	{
	    		
	    		float y = item.getY();
	    		float x = item.getX();
	    		item.X = item.X + objClassePrincipal.getMovimentoCamera();
	    		if (y > camera_height || x > camera_width || x < -100)
	    		{
		    		
		    		item.Finalizar();
		    		contItensMunicaoAtivo--;
	    		}
	    		else
	    		{
	    			item.onDraw(pGL,pCamera);
	    		}
	    	}
	    }
	}
	if(contItensEstrelasAtivo > 0)
	{
		for(ItemExplosaoSangue item:arrayItensEstrelas)
	    {
	    	
	    	if(item.isVisible())
	    	{
	    		
	    		float y = item.getY();
	    		float x = item.getX();
	    		
	    		item.X = item.X + objClassePrincipal.getMovimentoCamera();
	    		if (y > camera_height || x > camera_width || x < -100)
	    		{
		    		
		    		item.Finalizar();
		    		contItensEstrelasAtivo--;
	    		}
	    		else
	    		{
	    			item.onDraw(pGL,pCamera);
	    		}
	    	}
	    }
	}
	// Dust puffs usually finish by fading to zero alpha inside ItemExplosaoPoeira.onDraw, because
	// their rise and drift are small.
	if(contItensPoeirasAtivo > 0)
	{
		for(ItemExplosaoPoeira item:arrayItensPoeiras)
	    {
	    	
	    	if(item.isVisible())
	    	{
	    		
	    		float y = item.getY();
	    		float x = item.getX();
	    		
	    		item.X = item.X + objClassePrincipal.getMovimentoCamera();
	    		if (y > camera_height || x > camera_width || x < -100)
	    		{
		    		
		    		item.Finalizar();
		    		contItensPoeirasAtivo--;
	    		}
	    		else
	    		{
	    			item.onDraw(pGL,pCamera);
	    		}
	    	}
	    }
	}
	

	

}


/**
 * All effect movement and drawing happen here, once per drawn frame. Speeds are therefore pixels
 * per frame and do not depend on elapsed time.
 */
@Override
public void onDraw(GL10 pGL, Camera pCamera) {
	Move(pGL,pCamera);
}

/**
 * Empty: pSecondsElapsed is ignored, because motion is advanced from onDraw.
 */
@Override
public void onUpdate(float pSecondsElapsed) {
	
}

@Override
public void reset() {
	
}

/**
 * Always false, and setVisible below stores nothing, so this entity's visibility cannot be changed
 * through IEntity.
 */
@Override
public boolean isVisible() {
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

/**
 * Position, rotation, scale and color getters return 0, and the matching setters do nothing.
 * Effects are placed item by item through the Criar methods instead.
 */
@Override
public float getX() {
return 0;
}

@Override
public float getY() {
return 0;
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
	
}

@Override
public void setColor(float pRed, float pGreen, float pBlue) {
	
}

@Override
public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
	
}


/**
 * Coordinate and transformation queries return null rather than an array or a Transformation.
 */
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


/**
 * Child, handler and modifier management keeps no state: counts are 0, and lookups return null or
 * false.
 */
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
public IEntity findChild(IEntity.IEntityMatcher pEntityMatcher) {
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
public IEntity detachChild(IEntity.IEntityMatcher pEntityMatcher) {
	return null;
}

@Override
public boolean detachChildren(IEntity.IEntityMatcher pEntityMatcher) {
	return false;
}

@Override
public void detachChildren() {
	
}

@Override
public void callOnChildren(IEntity.IEntityCallable pEntityCallable) {
	
}

@Override
public void callOnChildren(IEntity.IEntityMatcher pEntityMatcher, IEntity.IEntityCallable pEntityCallable) {
	
}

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
 * Entity queries return null rather than a list, including the variants that take a result list.
 */
@Override
public ArrayList<IEntity> query(IEntity.IEntityMatcher pEntityMatcher) {
	return null;
}

@Override
public <L extends List<IEntity>> L query(IEntity.IEntityMatcher pEntityMatcher, L pResult) {
	return null;
}

@Override
public <S extends IEntity> ArrayList<S> queryForSubclass(IEntity.IEntityMatcher pEntityMatcher) throws ClassCastException {
	return null;
}

@Override
public <L extends List<S>, S extends IEntity> L queryForSubclass(IEntity.IEntityMatcher pEntityMatcher, L pResult) throws ClassCastException {
	return null;
}



}
