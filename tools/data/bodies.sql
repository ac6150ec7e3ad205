-- The body database shipped in assets/dataFiles/bodies.sqlite (tools/data/make.sh builds it).
-- Category_Mask holds BodyInfo's Category_ bits; Image_File is relative to the files folder.
CREATE TABLE Bodies (
    Body_ID INTEGER PRIMARY KEY,
    Display_Name TEXT NOT NULL,
    Category_Mask INTEGER NOT NULL,
    Caption TEXT,
    Image_File TEXT
);
CREATE TABLE Group_Favorites (Body_ID INTEGER PRIMARY KEY);
CREATE TABLE Localization (
    Body_ID INTEGER NOT NULL,
    Language TEXT NOT NULL,
    Display_Name TEXT NOT NULL,
    Caption TEXT,
    PRIMARY KEY (Body_ID, Language)
);
INSERT INTO Bodies VALUES
    (250001, 'Sun', 1, 'Star', 'imageFiles/sun.png'),
    (250002, 'Mercury', 8, 'Planet', 'imageFiles/planet.png'),
    (250003, 'Venus', 8, 'Planet', 'imageFiles/planet.png'),
    (250004, 'Moon', 4, 'Moon of Earth', 'imageFiles/moon.png'),
    (250005, 'Mars', 8, 'Planet', 'imageFiles/planet.png'),
    (250006, 'Jupiter', 8, 'Planet', 'imageFiles/planet.png'),
    (250007, 'Saturn', 8, 'Planet', 'imageFiles/planet.png'),
    (250008, 'Uranus', 8, 'Planet', 'imageFiles/planet.png'),
    (250009, 'Neptune', 8, 'Planet', 'imageFiles/planet.png'),
    (250010, 'Pluto', 16, 'Dwarf planet', 'imageFiles/planet.png'),
    (100001, 'Sirius (Alpha Canis Majoris)', 1024, 'Star in Canis Major', 'imageFiles/star.png'),
    (100002, 'Canopus (Alpha Carinae)', 1024, 'Star in Carina', 'imageFiles/star.png'),
    (100003, 'Arcturus (Alpha Bootis)', 1024, 'Star in Bootes', 'imageFiles/star.png'),
    (100004, 'Rigil Kentaurus (Alpha Centauri)', 1024, 'Star in Centaurus', 'imageFiles/star.png'),
    (100005, 'Vega (Alpha Lyrae)', 1024, 'Star in Lyra', 'imageFiles/star.png'),
    (100006, 'Capella (Alpha Aurigae)', 1024, 'Star in Auriga', 'imageFiles/star.png'),
    (100007, 'Rigel (Beta Orionis)', 1024, 'Star in Orion', 'imageFiles/star.png'),
    (100017, 'Antares (Alpha Scorpii)', 1024, 'Star in Scorpius', 'imageFiles/star.png'),
    (100056, 'Polaris (Alpha Ursae Minoris)', 1024, 'Star in Ursa Minor', 'imageFiles/star.png'),
    (25544, 'ISS (International Space Station)', 131072, 'Space station', 'imageFiles/satellite.png'),
    (20580, 'HST (Hubble Space Telescope)', 131072, 'Space telescope', 'imageFiles/satellite.png');
INSERT INTO Group_Favorites VALUES (250004), (250007), (25544);
INSERT INTO Localization VALUES
    (250001, 'de', 'Sonne', 'Stern'),
    (250004, 'de', 'Mond', 'Mond der Erde'),
    (250005, 'de', 'Mars', 'Planet'),
    (250001, 'es', 'Sol', 'Estrella'),
    (250004, 'es', 'Luna', 'Luna de la Tierra'),
    (250005, 'es', 'Marte', 'Planeta');
