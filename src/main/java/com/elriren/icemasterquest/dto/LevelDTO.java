/*
 * Mutable level description: sizes, a weighted primitive list with its weight total, an int grid,
 * step point lists keyed by integer, and nested fire, rotate-area and generator settings.
 * Collections and nested DTOs start empty, while levelStructure stays null until assigned.
 */
package com.elriren.icemasterquest.dto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelDTO {
    
    public int width = 0;
    
    public int height = 0;
    
    public int totalRandomWeight = 0;
    
    public List<GenerateLevelPrimitiveDTO> generateLevelPrimitiveDTOList = new ArrayList<>();
    
    public int[][] levelStructure;
    
    public Map<Integer, List<TriangleDTO>> stepPoints = new HashMap<>();
    
    public FireDTO fire = new FireDTO();
    
    public RotateAreaDTO rotateArea = new RotateAreaDTO();
    
    public GeneratorDTO generatorDTO = new GeneratorDTO();
    
    public int totalQuestTriangles = 0; 
    
    public int standQuestTriangles;
    
    public float timeToGenerate;
}
