-- The city database shipped in assets/dataFiles/cities.sqlite (tools/data/make.sh builds it).
CREATE TABLE Countries (Country_Code TEXT PRIMARY KEY, Name TEXT NOT NULL);
CREATE TABLE Cities (
    City_ID INTEGER PRIMARY KEY,
    Country_Code TEXT NOT NULL,
    Name TEXT NOT NULL,
    Latitude REAL NOT NULL,
    Longitude REAL NOT NULL
);
CREATE TABLE Localization (
    Country_Code TEXT NOT NULL,
    Language TEXT NOT NULL,
    Name TEXT NOT NULL,
    PRIMARY KEY (Country_Code, Language)
);
INSERT INTO Countries VALUES
    ('AU', 'Australia'), ('DE', 'Germany'), ('JP', 'Japan'), ('GB', 'United Kingdom'),
    ('US', 'United States');
INSERT INTO Cities (Country_Code, Name, Latitude, Longitude) VALUES
    ('AU', 'Melbourne', -37.8136, 144.9631), ('AU', 'Perth', -31.9523, 115.8613),
    ('AU', 'Sydney', -33.8688, 151.2093),
    ('DE', 'Berlin', 52.5200, 13.4050), ('DE', 'Hamburg', 53.5511, 9.9937),
    ('DE', 'Munich', 48.1351, 11.5820),
    ('JP', 'Osaka', 34.6937, 135.5023), ('JP', 'Tokyo', 35.6762, 139.6503),
    ('GB', 'Edinburgh', 55.9533, -3.1883), ('GB', 'London', 51.5074, -0.1278),
    ('GB', 'Manchester', 53.4808, -2.2426),
    ('US', 'Albuquerque', 35.0844, -106.6504), ('US', 'Chicago', 41.8781, -87.6298),
    ('US', 'Los Angeles', 34.0522, -118.2437), ('US', 'New York', 40.7128, -74.0060);
INSERT INTO Localization VALUES
    ('AU', 'de', 'Australien'), ('DE', 'de', 'Deutschland'), ('JP', 'de', 'Japan'),
    ('GB', 'de', 'Vereinigtes Königreich'), ('US', 'de', 'Vereinigte Staaten'),
    ('AU', 'es', 'Australia'), ('DE', 'es', 'Alemania'), ('JP', 'es', 'Japón'),
    ('GB', 'es', 'Reino Unido'), ('US', 'es', 'Estados Unidos');
